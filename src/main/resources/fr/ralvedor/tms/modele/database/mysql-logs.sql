-- Schema of the central logs database (MySQL/MariaDB) that ConnectionPool and LogQueries use (the
-- model's db* settings: host, port, name, user, password). The program creates no table there: an
-- administrator runs this script once on the central database. The tables and columns are those
-- of the SQL in LogQueries; INSERT IGNORE of the logs relies on a unique key on a server's event
-- (NumeroSerieServeur, EventId, as the UPDATE of cplidFilmSuivant selects it) and the CPL insert
-- on the CPL id as primary key (a duplicate is skipped).

CREATE TABLE IF NOT EXISTS logs (
    NumeroCNC VARCHAR(255),
    NumeroSalle INT,
    NumeroSerieServeur VARCHAR(255) NOT NULL,
    DateLog DATETIME,
    EventSequence INT,
    cplid VARCHAR(255),
    EventId VARCHAR(255) NOT NULL,
    TypeLog VARCHAR(64),
    NomFichier VARCHAR(1024),
    NomCinema VARCHAR(255),
    cplidFilmSuivant VARCHAR(255),
    UNIQUE KEY logs_evenement (NumeroSerieServeur, EventId),
    KEY logs_cplid (cplid)
);

CREATE TABLE IF NOT EXISTS cpl (
    id VARCHAR(255) NOT NULL PRIMARY KEY,
    Titre VARCHAR(1024),
    Type INT,
    DurationFrames BIGINT,
    EditRate DOUBLE,
    Encrypte BOOLEAN
);
