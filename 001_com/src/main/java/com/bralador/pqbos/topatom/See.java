package com.bralador.pqbos.topatom;

//자료를 보여주는 원자
public class See extends Land
{
}
