package com.bralador.pqcore.topapp;

import com.bralador.pqcore.topapp.carrayx.CArrayX;

// The array value of a CVariantX; its elements are CVariantX.
public class CVarArrayX<T> extends CArrayX<T> {
}
