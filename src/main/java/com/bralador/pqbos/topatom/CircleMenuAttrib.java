package com.bralador.pqbos.topatom;

//원형차림표 단추의 속성
public class CircleMenuAttrib extends LabelAttrib
{
}
