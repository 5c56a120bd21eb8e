package de.norveza.forfamev1;

public class TweetItem {

	final String date;
	final String text;
	final String id;

	public TweetItem(String date, String text, String id) {
		this.date = date;
		this.text = text;
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public String getText() {
		return text;
	}

	public String getId() {
		return id;
	}

	public String getTweetId() {
		return id;
	}
}
