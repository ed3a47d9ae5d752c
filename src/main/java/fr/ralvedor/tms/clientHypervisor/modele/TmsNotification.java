/*
 * Carries one notification for a cinema: its date text, message, read flag and type, plus the
 * screen, schedule, cplid, splid and library it refers to, all copied as given by the constructor.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsNotification {
    

private String cinemaid ;
private String date ;
private String text ;
/**
 * Boxed, so read may be null as well as true or false.
 */
private Boolean read ;
private String uniqueposid ;
private String codesalle ;
private String scheduleid ;
private String cplid ;
private String splid ;
private String libraryid ;
private String notificationtype;
public TmsNotification(String cinemaid,String date,String text,Boolean read,String uniquePosId,String codesalle,String scheduleId,String cplid,String splid,String libraryid,String notificationtype) {
    this.cinemaid=cinemaid;
    this.date=date;
    this.text=text;
    this.read=read;
    this.uniqueposid=uniquePosId;
    this.codesalle=codesalle;
    this.scheduleid=scheduleId;
    this.cplid=cplid;
    this.splid=splid;
    this.libraryid=libraryid;
    this.notificationtype=notificationtype;
}

 
}
