/*
 * Plain holder for one book's id and name, both kept as strings; BookAdapter displays them.
 */
package com.FenvoRio.dataobj;

public class BookInfo {
	
	private String bookinfo_id;
	private String book_name;
	
	public String getBookinfo_id() {
		return bookinfo_id;
	}
	public void setBookinfo_id(String bookinfo_id) {
		this.bookinfo_id = bookinfo_id;
	}
	public String getBook_name() {
		return book_name;
	}
	public void setBook_name(String book_name) {
		this.book_name = book_name;
	}

}
