package com.bralador.pqcore.topapp.cmapx;

public class CMapWordToOb<K, V> extends CMapWordToObX<K, V> {
}
