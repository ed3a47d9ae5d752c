/*
 * Mutable record for one automation box. Brand, model, IP address and id are fixed at
 * construction. Room code, per-type equipment number, input and output limits, the error list, and
 * the integer-keyed input and output action maps are set afterwards. Getters hand back the stored
 * map and vector instances.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.HashMap;
import java.util.Vector;

public class AutomationBox {
	private String strModele, strMarque, strAdresseIP;
	private int id;
	/**
	 * Stays 0 until setCodeSalle runs, and numeroEquipementParType behaves the same way.
	 */
	private int codeSalle;
	private Vector<String> vErreurEnCour;
	/**
	 * Both action maps are null until their setters run. Because getters return the same instance,
	 * edits made by callers show up here.
	 */
	private HashMap<Integer,AutomationBoxAction> mapConfigOutput;
	private HashMap<Integer,AutomationBoxAction> mapConfigInput;
	private int numeroEquipementParType;
	private boolean blnConnecte;
	private int maxOutput;
	private int maxInput;
	/**
	 * Null until setErreur is called, unlike AudioProcessorData, which starts with an empty
	 * vector, so check before iterating.
	 */
	private Vector<String> vErreur;
	
	
	/**
	 * Arguments go in the order marque, modele, adresse IP, id.
	 */
	public AutomationBox(String strMarque, String strModele, String strAdresseIP,int id){
		this.strMarque=strMarque;
		this.strModele=strModele;
		this.strAdresseIP=strAdresseIP;
		this.id=id;
	}
	
	
	public final String getModele() {
		return strModele;
	}


	public final int getCodeSalle() {
		return codeSalle;
	}


	public final void setCodeSalle(int codeSalle) {
		this.codeSalle = codeSalle;
	}


	public final String getMarque() {
		return strMarque;
	}


	public final int getId() {
		return id;
	}


	public final String getAdresseIP() {
		return strAdresseIP;
	}
	
	public final HashMap<Integer,AutomationBoxAction> getMapConfigOutput() {
		return mapConfigOutput;
	}


	public final void setMapConfigOutput(HashMap<Integer,AutomationBoxAction> mapConfigOutput) {
		this.mapConfigOutput = mapConfigOutput;
	}

	public final HashMap<Integer,AutomationBoxAction> getMapConfigInput() {
		return mapConfigInput;
	}


	public final void setMapConfigInput(HashMap<Integer,AutomationBoxAction> mapConfigInput) {
		this.mapConfigInput = mapConfigInput;
	}
	
	public final void setNumeroEquipementParType(int numeroEquipementParType) {
		this.numeroEquipementParType = numeroEquipementParType;
	}

	public final int getNumeroEquipementParType() {
		return numeroEquipementParType;
	}


	public final void setMaxOutput(int maxOutput) {
		this.maxOutput = maxOutput;
	}


	public final void setMaxInput(int maxInput) {
		this.maxInput = maxInput;
	}
	
	public final void setErreur(Vector<String> vErreur) {
		this.vErreur = vErreur;
	}

	public final Vector<String> getErreur() {
		return vErreur;
	}
	
}
