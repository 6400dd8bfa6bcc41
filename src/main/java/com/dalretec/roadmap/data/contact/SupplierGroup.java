package com.dalretec.roadmap.data.contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A group of suppliers of certain type.
 *
 */
public final class SupplierGroup {
	/**
	 * A list of suppliers, in order for the carousel 
	 */
	public ArrayList<Supplier> carouselSuppliers = new ArrayList<Supplier>();
	/**
	 * All the suppliers, indexed by id
	 */
	public LinkedHashMap<Integer, Supplier> suppliersById = new LinkedHashMap<Integer, Supplier>();
	/**
	 * A list of the possible questions. Each of these is associated with a supplier.
	 */
	public LinkedHashMap<String, Supplier> suppliersByQuestion = new LinkedHashMap<String, Supplier>();
	/**
	 * Questions, in the order they were read.
	 */
	public ArrayList<String> questions = new ArrayList<String>();
}
