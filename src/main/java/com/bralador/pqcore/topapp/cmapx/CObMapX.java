package com.bralador.pqcore.topapp.cmapx;

public class CObMapX<K, V> extends CMapX<K, V> {
}
