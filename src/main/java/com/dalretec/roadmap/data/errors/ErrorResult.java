/*
 * Holds the outcome of an error parse: a name, lists of codes and descriptions, and the Context;
 * one constructor wraps a single code and description into one-item lists.
 */
package com.dalretec.roadmap.data.errors;

import android.content.Context;

import java.util.ArrayList;

public final class ErrorResult {
	private String message;
	private ArrayList<String> codes;
	public ArrayList<String> descriptions;
	private Context context;

	public ErrorResult(String message, String code, String description, Context context) {
		this.message = message;

		this.codes = new ArrayList<String>();
		this.codes.add(code);

		this.descriptions = new ArrayList<String>();
		this.descriptions.add(description);

		this.context = context;
	}

	/**
	 * The lists are kept by reference, so later changes by the caller show through this object.
	 */
	public ErrorResult(String message, ArrayList<String> codes, ArrayList<String> descriptions, Context context) {
		this.message = message;
		this.codes = codes;
		this.descriptions = descriptions;
		this.context = context;
	}
}
