package fr.ralvedor.tms.modele;

public class ActionSettings {
}
