package fr.ralvedor.tms.modele;

public class ProgramEntry {
}
