package fr.ralvedor.tms.modele;

public class ContentList2 {
}
