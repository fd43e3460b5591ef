package com.bralador.pqbos.topatom;

//다매체원자의 속성
public class MultiMediaAttrib extends InputScndAttrib
{
}
