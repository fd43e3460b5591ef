package com.bralador.pqbos.topwebatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * KakaoPay payment button; it keeps only the common look settings.
 */
public class KakaoPayAttrib extends LookAttrib
{
}
