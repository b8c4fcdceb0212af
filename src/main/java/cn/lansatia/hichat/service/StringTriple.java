/*
 * Holds three public, mutable strings, and the constructor leaves each one null.
 */
package cn.lansatia.hichat.service;

public class StringTriple {
	public String first;
	public String second;	
	public String third;
	
	public StringTriple(){
		
	}
}
