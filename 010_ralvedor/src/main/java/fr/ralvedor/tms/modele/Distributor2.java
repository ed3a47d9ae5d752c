package fr.ralvedor.tms.modele;

public class Distributor2 {
}
