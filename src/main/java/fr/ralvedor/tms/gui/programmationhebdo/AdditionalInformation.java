package fr.ralvedor.tms.gui.programmationhebdo;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * Liste des informations relatives aux performances et aux statuts.
 */
public class AdditionalInformation {
  /**
   * Both lists start null with the no-argument constructor. The setters and the two-argument
   * constructor keep the given lists by reference.
   */
  private ArrayList<Performance> performances;
  private ArrayList<Status> statuses;

  /**
   * Un "getter" est pr\u00e9sent, car cette classe doit \u00eatre (d\u00e9)s\u00e9rialisable
   * depuis et vers un fichier XML.
   * 
   * @return la liste des performances.
   */
  @XmlElementWrapper(name = "performances_list")
  @XmlElement(name = "performances")
  public ArrayList<Performance> getPerformances() {
    // Each item is written as a "performances" element inside a "performances_list" wrapper.
    // Renaming either one changes the XML format, and existing files would no longer read back the
    // same way.
    return performances;
  }

  /**
   * Un "setter" est pr\u00e9sent, car cette classe doit \u00eatre (d\u00e9)s\u00e9rialisable
   * depuis et vers un fichier XML.
   * 
   * @param newPerformances
   *          la nouvelle liste de performances.
   */
  public void setPerformances(ArrayList<Performance> newPerformances) {
    performances = newPerformances;
  }

  /**
   * Un "getter" est pr\u00e9sent, car cette classe doit \u00eatre (d\u00e9)s\u00e9rialisable
   * depuis et vers un fichier XML.
   * 
   * @return la liste des statuts.
   */
  @XmlElementWrapper(name = "statuses_list")
  @XmlElement(name = "statuses")
  public ArrayList<Status> getStatuses() {
    // Same layout for statuses: "statuses" items inside a "statuses_list" wrapper.
    return statuses;
  }

  /**
   * Un "setter" est pr\u00e9sent, car cette classe doit \u00eatre (d\u00e9)s\u00e9rialisable
   * depuis et vers un fichier XML.
   * 
   * @param newStatuses
   *          la nouvelle liste de statuts.
   */
  public void setStatuses(ArrayList<Status> newStatuses) {
    statuses = newStatuses;
  }

  /**
   * On fournit un constructeur vide conforme \u00e0 la norme JavaBeans pour
   * pouvoir se faire d\u00e9s\u00e9rialiser sans r\u00e8gle sp\u00e9ciale.
   */
  public AdditionalInformation() {
  }

  /**
   * Constructeur avec les informations compl\u00e9mentaires.
   * 
   * @param newPerformances
   *          la liste des performances.
   * @param newStatuses
   *          la liste des statuts.
   */
  public AdditionalInformation(
      ArrayList<Performance> newPerformances, ArrayList<Status> newStatuses) {
    performances = newPerformances;
    statuses = newStatuses;
  }
}
