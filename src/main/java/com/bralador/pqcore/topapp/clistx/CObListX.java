package com.bralador.pqcore.topapp.clistx;

public class CObListX<T> extends CObList<T> {
}
