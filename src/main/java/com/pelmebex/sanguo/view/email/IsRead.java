/*
 * Plain holder pairing a mail id with a read flag; both fields are package-visible and start at 0
 * and false.
 */
package com.pelmebex.sanguo.view.email;

public class IsRead {
	
	int email_id;
	boolean is_read;
	public int getEmail_id() {
		return email_id;
	}
	public void setEmail_id(int email_id) {
		this.email_id = email_id;
	}
	public boolean isIs_read() {
		return is_read;
	}
	public void setIs_read(boolean is_read) {
		this.is_read = is_read;
	}
	
}
