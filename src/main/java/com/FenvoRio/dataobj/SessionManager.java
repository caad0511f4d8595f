/*
 * Keeps loaded data in memory for the session: prophet groups, detail records, favourites, the
 * book list and the chosen book's name and id. One shared instance is created on the first
 * getInstance call and reused afterwards; nothing here is persisted.
 */
package com.FenvoRio.dataobj;

import java.util.ArrayList;

public class SessionManager {
	
	/**
	 * Public, so code can also read or replace it directly without going through getInstance.
	 */
	public static SessionManager instance;
	
	
	private ArrayList<Prophets> categoryarray;
	private ArrayList<DetailContext> detailContextArray;
	private ArrayList<Favoruit> favoruitarray;
	private ArrayList<BookInfo> bookinfoArray;
	private String bookname;
	private String bookid;
	
	
	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public ArrayList<BookInfo> getBookinfoArray() {
		return bookinfoArray;
	}

	public void setBookinfoArray(ArrayList<BookInfo> bookinfoArray) {
		this.bookinfoArray = bookinfoArray;
	}

	public ArrayList<Favoruit> getFavoruitarray() {
		return favoruitarray;
	}

	public void setFavoruitarray(ArrayList<Favoruit> favoruitarray) {
		this.favoruitarray = favoruitarray;
	}

	public ArrayList<DetailContext> getDetailContextArray() {
		return detailContextArray;
	}

	public void setDetailContextArray(ArrayList<DetailContext> detailContextArray) {
		this.detailContextArray = detailContextArray;
	}

	
	public  ArrayList<Prophets> getCategoryarray() {
		return categoryarray;
	}

	public  void setCategoryarray(ArrayList<Prophets> categoryarray) {
		this.categoryarray = categoryarray;
	}

	/**
	 * Reads the same field as getCategoryarray; settempprophetsession likewise writes it.
	 */
	public ArrayList<Prophets> gettempprophetsession (){
		return categoryarray;
	}
	
	public void setBookname (String bookname){
		this.bookname=bookname;
	}
	
	public String getBookname(){
		return bookname;
	}
	
	public void settempprophetsession( ArrayList<Prophets> categoryarray){
		this.categoryarray=categoryarray;
	}

	
	public static SessionManager getInstance() {
		// Created on first use; later calls return the same object.
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}
	
	

}
