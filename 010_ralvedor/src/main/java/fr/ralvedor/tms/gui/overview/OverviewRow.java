package fr.ralvedor.tms.gui.overview;

public class OverviewRow {
}
