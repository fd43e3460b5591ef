package com.bralador.pqcore.topapp.cmapx;

public class CMapStringToOb<K, V> extends CMapStringToObX<K, V> {
}
