package com.bralador.pqcore.topapp.clistx;

public class CObList<T> extends CListX<T> {
}
