package com.bralador.pqbos.topatom;

//스크롤행의 번호를 보여주는 라벨의 속성
public class LabelNumAttrib extends LabelAttrib
{
}
