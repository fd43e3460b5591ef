package com.bralador.pqbos.topatom;

//일정입력원자의 속성
public class ScheduleAttrib extends InputScndAttrib
{
}
