/*
 * Serializable holder pairing a tac string with a TerminalProperty object, each with a plain
 * getter and setter and no checks on either value.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.discovery.bean.TerminalProperty;

import java.io.Serializable;

public class CheckIMEIContent implements Serializable{
	String tac;

	TerminalProperty terminalProperty;

	public String getTac() {
		return tac;
	}

	public void setTac(String tac) {
		this.tac = tac;
	}

	public TerminalProperty getTerminalProperty() {
		return terminalProperty;
	}

	public void setTerminalProperty(TerminalProperty terminalProperty) {
		this.terminalProperty = terminalProperty;
	}
	
}
