package com.bralador.pqbos.topatom;

//나무구조 자료보기의 속성
public class TreeAttrib extends LandAttrib
{
}
