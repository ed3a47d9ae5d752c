package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.webservice.tablettes.modele.TaskTMS;

import java.sql.Time;
import java.util.ArrayList;

/**
 * Tache d'automatisation : une liste d'actions (trames) et sa planification.
 * <p>
 * La position est le type de planification (TaskTMS.TYPE_MANUEL, TYPE_SEANCE, TYPE_FIXE,
 * TYPE_INTERSESSION). Pour une tache de seance, duration est le decalage en minutes, enabled dit
 * s'il s'applique avant la premiere seance et label est la salle. Pour une tache fixe, startTime
 * est l'heure et description les jours. Pour une intersession, repeatCount est le decalage,
 * recurring dit s'il s'applique avant la fin de l'intersession, note est la salle et priority la
 * duree minimale de l'intersession. locked autorise la tache pendant les seances, hidden
 * l'interdit pendant les ingests de la salle title.
 * </p>
 */
public class TaskModel implements Cloneable {

    private Integer id;
    private String name;
    private int position;
    private String description;
    private Time startTime;
    private int duration;
    private boolean enabled;
    private String label;
    private ArrayList<Frame2> items;
    private boolean locked;
    private boolean hidden;
    private String title;
    private int repeatCount;
    private boolean recurring;
    private String note;
    private int priority;
    private boolean active;                 // vrai pendant l'execution de la tache

    public TaskModel(int id, String name, ArrayList<Frame2> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }

    // Tache recue du service des tablettes ; le nom y est encode en Base64
    public TaskModel(TaskTMS task, ArrayList<Frame2> items) {
        this(task.getId(), decode(task.getStrNom()), items);
        this.position = task.getTypePlanification();
        this.description = task.getStrPlanificationJours();
        this.startTime = task.getPlanificationHeure();
        this.duration = task.getPlanificationDeltaMinutes();
        this.enabled = task.getIsPlanificationDeltaAvant();
        this.label = task.getStrPlanificationDeltaCodeSalle();
        this.locked = task.getIsAllowedDuringSessions();
        this.hidden = task.getDoNotAllowDuringIngests();
        this.title = task.getDoNotAllowDuringIngestsScreenId();
        this.repeatCount = task.getIntersessionDeltaMinutes();
        this.recurring = task.getIsIntersessionBefore();
        this.note = task.getIntersessionScreenId();
        this.priority = task.getIntersessionDurationMinutes();
    }

    private static String decode(String value) {
        try {
            return value == null ? null : com.Ostermiller.util.Base64.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public final Integer getId() {
        return id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final Time getStartTime() {
        return startTime;
    }

    public final void setStartTime(Time startTime) {
        this.startTime = startTime;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final ArrayList<Frame2> getItems() {
        return items;
    }

    public final void setItems(ArrayList<Frame2> items) {
        this.items = items;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getRepeatCount() {
        return repeatCount;
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final boolean isRecurring() {
        return recurring;
    }

    public final void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return name;
    }

    // Copie de la tache pour l'edition : la liste des actions est partagee avec l'original
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
