package com.bralador.pqbos.topatom.extra;

//입력값 검사규칙 (순서가 속성의 번호이다)
public enum ValidationRuleType
{
	None, Email, Phone, Mobile, Number, Alphabet, AlphaNumeric, Korean, Url, Date
}
