package fr.ralvedor.tms.gui.creationDCP.controler.audio.wav;

/**
 * The different states a WAV input/output task can be in:
 * reading, writing or closed.
 */
enum WavIoState {

    /**
     * Declaration order sets the ordinals: READING 0, WRITING 1, CLOSED 2.
     */
    READING, WRITING, CLOSED;

}
