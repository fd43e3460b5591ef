// Stand-in for the KakaoPay payment atom as read from a model; the payment service is not reached here, so it
// has no view and takes no payment.
package com.bralador.pqbos.topwebatom;

import com.bralador.pqbos.topatom.Look;

public class KakaoPayAtom extends Look
{
}
