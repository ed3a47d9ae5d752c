package fr.ralvedor.tms.modele;

public class DashboardInfo {
}
