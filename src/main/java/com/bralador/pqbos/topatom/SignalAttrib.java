package com.bralador.pqbos.topatom;

//서명입력원자의 속성
public class SignalAttrib extends InputScndAttrib
{
}
