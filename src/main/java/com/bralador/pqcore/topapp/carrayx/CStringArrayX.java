package com.bralador.pqcore.topapp.carrayx;

public class CStringArrayX<T> extends CStringArray<T> {
}
