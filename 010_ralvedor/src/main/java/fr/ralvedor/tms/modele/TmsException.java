package fr.ralvedor.tms.modele;

public class TmsException extends Exception {
}
