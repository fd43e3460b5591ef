package com.bralador.pqbos.service;

public class LoginService {
}
