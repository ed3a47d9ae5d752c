package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;

import java.awt.GridLayout;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Droits d'un profil de l'application mobile : une case par droit du profil (supervision,
 * contenus, planification, KDM...). confirm recopie les cases dans le profil et l'enregistre.
 */
final class MobileProfilePanel extends JPanel implements Confirmable {

    private final UserProfileCDMMobile profile;
    private final MainTMS mainTms;
    /** Les droits du profil : getter, setter et case de chacun. */
    private final List<Object[]> rights = new ArrayList<Object[]>();

    MobileProfilePanel(UserProfileCDMMobile profile, MainTMS mainTms) {
        super(new GridLayout(0, 2));
        this.profile = profile;
        this.mainTms = mainTms;
        // Every boolean property of the profile (getX / setX(boolean)) is one right.
        for (Method getter : UserProfileCDMMobile.class.getMethods()) {
            if (getter.getName().startsWith("get") && getter.getReturnType() == boolean.class
                    && getter.getParameterCount() == 0) {
                try {
                    Method setter = UserProfileCDMMobile.class.getMethod("set" + getter.getName().substring(3), boolean.class);
                    JCheckBox box = new JCheckBox(getter.getName().substring(3), (Boolean) getter.invoke(profile));
                    rights.add(new Object[] { getter, setter, box });
                } catch (ReflectiveOperationException e) {
                    // A getter without its setter is not an editable right.
                }
            }
        }
        rights.sort((a, b) -> ((Method) a[0]).getName().compareTo(((Method) b[0]).getName()));
        for (Object[] right : rights) {
            add((JCheckBox) right[2]);
        }
    }

    @Override
    public final boolean confirm() {
        try {
            for (Object[] right : rights) {
                ((Method) right[1]).invoke(profile, ((JCheckBox) right[2]).isSelected());
            }
        } catch (ReflectiveOperationException e) {
            return false;
        }
        return mainTms.getModel().saveUserProfile(profile);
    }
}
