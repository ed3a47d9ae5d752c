package fr.ralvedor.database;

public final class HypervisorDao {

    private HypervisorDao() {
    }
}
