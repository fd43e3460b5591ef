package com.bralador.pqcore.topapp.cmapx;

public class CMapStringToString<K, V> extends CMapStringToStringX<K, V> {
}
