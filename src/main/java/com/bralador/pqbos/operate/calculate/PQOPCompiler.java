package com.bralador.pqbos.operate.calculate;

import com.bralador.pqbos.topatom.extra.Token;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Compiles a formula ("price * qty", "IF(a > 1, 'x', b)", "SUM(grid.amount)") into the postfix
 * token list that PQOPCalculate evaluates: numbers 52, text 51, variables 50, TRUE 35,
 * operators 100 and functions 200 (their text gives the code, see Token.getTokenType).
 */
public class PQOPCompiler {
	private static final HashSet<String> FUNCTIONS = new HashSet<String>(Arrays.asList(
			"AVERAGE", "DATEADD", "DATETERM", "IF", "MAX", "MIN", "ROUND", "SUM", "DISTANCE", "TIMETERM"));
	private static final String[] OPERATORS = {":=", "<=", ">=", "<>", "+", "-", "*", "/", "&", "=", "<", ">"};

	private static int precedence(String strOp) {
		switch (strOp) {
			case ":=": return 0;
			case "OR": return 1;
			case "AND": return 2;
			case "&": return 4;
			case "+": case "-": return 5;
			case "*": case "/": return 6;
			case "NEG": return 7;
			default: return 3;
		}
	}

	private static void pushOperator(String strOp, ArrayDeque<Token> stack, ArrayList<Token> out) {
		int nPrec = precedence(strOp);
		while (!stack.isEmpty() && stack.peek().getTokenKind() == 100) {
			int nTop = precedence(stack.peek().getTokenString());
			if (nTop > nPrec || (nTop == nPrec && !strOp.equals("NEG")))
				out.add(stack.pop());
			else
				break;
		}
		stack.push(new Token(strOp, 100));
	}

	public ArrayList<Token> doCompile(String strOperate) {
		ArrayList<Token> out = new ArrayList<Token>();
		ArrayDeque<Token> stack = new ArrayDeque<Token>();
		boolean bOperand = false;
		int n = strOperate.length();
		for (int i = 0; i < n; ) {
			char c = strOperate.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(strOperate.charAt(i + 1)))) {
				int j = i;
				while (j < n && (Character.isDigit(strOperate.charAt(j)) || strOperate.charAt(j) == '.'))
					j++;
				out.add(new Token(strOperate.substring(i, j), 52));
				i = j;
				bOperand = true;
			} else if (c == '\'' || c == '"') {
				int j = strOperate.indexOf(c, i + 1);
				if (j < 0)
					j = n;
				out.add(new Token(strOperate.substring(i + 1, j), 51));
				i = j + 1;
				bOperand = true;
			} else if (Character.isLetter(c) || c == '_' || c == '#') {
				int j = i;
				while (j < n && (Character.isLetterOrDigit(strOperate.charAt(j)) || "_#.:[]".indexOf(strOperate.charAt(j)) >= 0) && !strOperate.startsWith(":=", j))
					j++;
				String strWord = strOperate.substring(i, j);
				String strUpper = strWord.toUpperCase(Locale.ROOT);
				int k = j;
				while (k < n && Character.isWhitespace(strOperate.charAt(k)))
					k++;
				if (FUNCTIONS.contains(strUpper) && k < n && strOperate.charAt(k) == '(') {
					stack.push(new Token(strUpper, 200));
					bOperand = false;
				} else if (strUpper.equals("AND") || strUpper.equals("OR")) {
					pushOperator(strUpper, stack, out);
					bOperand = false;
				} else {
					out.add(strUpper.equals("TRUE") ? new Token(strUpper, 35) : new Token(strWord, 50));
					bOperand = true;
				}
				i = j;
			} else if (c == '(') {
				stack.push(new Token("(", 0));
				i++;
				bOperand = false;
			} else if (c == ',' || c == ')') {
				while (!stack.isEmpty() && !stack.peek().getTokenString().equals("("))
					out.add(stack.pop());
				if (c == ')') {
					if (!stack.isEmpty())
						stack.pop();
					if (!stack.isEmpty() && stack.peek().getTokenKind() == 200)
						out.add(stack.pop());
					bOperand = true;
				} else {
					bOperand = false;
				}
				i++;
			} else {
				String strOp = null;
				for (String op : OPERATORS)
					if (strOperate.startsWith(op, i)) {
						strOp = op;
						break;
					}
				if (strOp == null)
					throw new IllegalArgumentException("unknown character '" + c + "' in formula: " + strOperate);
				i += strOp.length();
				pushOperator(strOp.equals("-") && !bOperand ? "NEG" : strOp, stack, out);
				bOperand = false;
			}
		}
		while (!stack.isEmpty()) {
			Token token = stack.pop();
			if (!token.getTokenString().equals("("))
				out.add(token);
		}
		return out;
	}
}
