package com.bralador.pqcore.topapp.carrayx;

public class CObArrayX<T> extends CObArray<T> {
}
