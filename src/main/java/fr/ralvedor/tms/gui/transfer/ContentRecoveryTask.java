/*
 * Loads the content of one or both transfer sides in the background, then pushes it to the panel
 * on the Swing thread. Phase one reads rows, plannings and content lists for each pass into the
 * shared DcpTransfer state and sets a flag for each side it finishes. Phase two walks the same
 * passes and, for each side, posts either a table update or a communication-failure warning. The
 * current side lives in state.attempts, which the posted tasks also read.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.Messages;

import javax.swing.SwingUtilities;

final class ContentRecoveryTask implements Runnable
{
    final DcpTransfer state;

    ContentRecoveryTask( DcpTransfer transfer )
    {
        state = transfer;
    }

    public void run()
    {
        // There are two passes, one per side, when deleteSource is set; otherwise there is only
        // the first.
        int passCount = state.deleteSource ? 2 : 1;
        try
        {
            String message = Messages.getUserManagementMessage( "MSG_RECUPERATION_CONTENUS" );  //$NON-NLS-1$
            if ( state.dryRun )
            {
                // The progress task is only started when dryRun is set, and the finally block
                // resets it under the same condition. Start and reset stay paired even if a pass
                // throws.
                state.progressMonitor.startTask( 500L, true, 0, message );
                state.progressMonitor.setWorker( null, false );
            }
            for ( int pass = 1; pass <= passCount; pass++ )
            {
                if ( !state.progressMonitor.isCancelRequested() )
                {
                    // Pass 1 uses maxRetries as the side and pass 2 the other value: with
                    // maxRetries 0 the passes use 0 then 1, and with maxRetries 1 they use 1 then
                    // 0.
                    if ( pass == 1 )
                    {
                        state.attempts = state.maxRetries;
                    }
                    else
                    {
                        state.attempts = state.maxRetries == 0 ? 1 : 0;
                    }
                    state.callback.selectSide( state.attempts );
                    if ( !state.progressMonitor.isCancelRequested() )
                    {
                        // Side 0 only reads its rows. Any other side first starts a space refresh
                        // for its destination on its own thread, which runs alongside the row read
                        // below.
                        if ( state.attempts == 0 )
                        {
                            state.tableRows = state.callback.getRows( state.attempts );
                        }
                        else
                        {
                            if ( state.callback.getDestination() instanceof Salle )
                            {
                                ServerRefreshLauncher serverRefresh = new ServerRefreshLauncher( state.mainApp, (Salle) state.callback.getDestination(), state.callback );
                                serverRefresh.start();
                            }
                            else if ( state.callback.getDestination() instanceof ServerConfig )
                            {
                                DiskSpaceLauncher diskSpaceLauncher = new DiskSpaceLauncher( state.mainApp, (ServerConfig) state.callback.getDestination(), state.callback );
                                diskSpaceLauncher.start();
                            }
                            else if ( !state.mainApp.isRemoteModel() )
                            {
                                state.callback.reloadTransfers();
                            }
                            state.tableSelection = state.callback.getRows( state.attempts );
                        }
                    }
                    if ( !state.progressMonitor.isCancelRequested() )
                    {
                        state.compositionList = state.callback.getPlannings( state.attempts );
                        state.assetList = state.callback.getContentLists( state.attempts );
                        // paused marks side 0 as loaded and aborted marks the other side; phase
                        // two reads these flags to choose between an update and the failure
                        // warning.
                        if ( state.attempts == 0 )
                        {
                            state.paused = true;
                        }
                        else
                        {
                            state.aborted = true;
                        }
                    }
                }
            }
        }
        catch ( Exception exception )
        {
            // An error ends phase one early, but phase two still runs. A side whose pass never
            // reached its flag keeps the flag's earlier value, and a false flag leads to the
            // warning.
            HypervisorDao.showError( exception, state.mainApp );
        }
        finally
        {
            if ( state.dryRun )
            {
                state.progressMonitor.resetTask();
            }
        }
        // Phase two repeats the side sequence of phase one. Each invokeAndWait blocks until its
        // Swing task ends, so the sides update in pass order and state.attempts still holds the
        // right side while each task runs.
        try
        {
            for ( int pass = 1; pass <= passCount; pass++ )
            {
                if ( !state.progressMonitor.isCancelRequested() )
                {
                    if ( pass == 1 )
                    {
                        state.attempts = state.maxRetries;
                    }
                    else
                    {
                        state.attempts = state.maxRetries == 0 ? 1 : 0;
                    }
                    boolean flag;
                    if ( state.attempts == 0 )
                    {
                        flag = state.paused;
                    }
                    else
                    {
                        flag = state.aborted;
                    }
                    if ( flag )
                    {
                        if ( state.attempts == 0 )
                        {
                            // A loaded side whose rows are null gets neither an update nor a
                            // warning.
                            if ( state.tableRows != null )
                            {
                                SwingUtilities.invokeAndWait(
                                  new ContentUpdateTask( state, state.callback, state.attempts, state.tableRows,
                                          state.compositionList, state.assetList, state.dryRun ) );
                            }
                        }
                        else if ( state.tableSelection != null )
                        {
                            SwingUtilities.invokeAndWait(
                              new ContentUpdateTask( state, state.callback, state.attempts, state.tableSelection,
                                      state.compositionList, state.assetList, state.dryRun ) );
                        }
                    }
                    else
                    {
                        SwingUtilities.invokeAndWait( new CommunicationFailureTask( this ) );
                    }
                }
            }
            // Reached after all passes, cancelled ones included; an error from an update skips it.
            state.callback.initTables();
        }
        catch ( Exception exception )
        {
            HypervisorDao.showError( exception, state.mainApp );
        }
    }
}
