package com.bralador.pqbos.topatom;

//창문을 가지는 원자
public class Land extends Visual
{
}
