package fr.ralvedor.tms.modele;

public class PlaylistEntry2 {
}
