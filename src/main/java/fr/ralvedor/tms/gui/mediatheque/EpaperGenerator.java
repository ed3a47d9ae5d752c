/*
 * Builds the e-paper screens from film schedules on a timer. The first run starts a shared
 * ScheduleRefresher that fills owner.schedulesByKey. Every run then waits one minute, folds
 * schedules that findSimilarForeignLanguage pairs into one entry with merged dates and languages,
 * and orders the entries by date count, highest first. Entries fill an HTML template three per
 * page, for ConfigSettings.getNumberEpaper() pages. Each page is written as HTML and rendered to a
 * 1920x1080 PNG by wkhtmltoimage, and slots left without an entry are blanked to a logo on black.
 * File locations differ between Windows and other systems.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.MediaInfosSchedule;
import fr.ralvedor.webservice.ScheduleRefresher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TimerTask;
import java.util.Vector;
import java.util.stream.Collectors;

import org.jdesktop.swingx.util.OS;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.DocumentType;
import org.jsoup.nodes.Element;

final class EpaperGenerator extends TimerTask {
    /**
     * Gives access to the application, the shared schedulesByKey map and
     * findSimilarForeignLanguage.
     */
    private EPaperScheduler owner;
    EpaperGenerator(EPaperScheduler scheduler){
        this.owner = scheduler;
    }
    @Override
    public final void run() {
        // The refresher is created and started on the first run only; later runs reuse the static
        // instance held by EPaperScheduler.
        if (EPaperScheduler.infosService == null) {
            EPaperScheduler.infosService = new ScheduleRefresher(null, owner.app.getDatabase(), EPaperScheduler.REFRESH_PERIOD, owner.schedulesByKey, 7, false, false, owner.app.getRooms());
            EPaperScheduler.infosService.start();
        }
        // Each run blocks the timer thread for 60000 ms, one minute, before it reads the
        // schedules; an interrupt is reported and the run goes on.
        try {
            Thread.sleep(60000L);
        } catch (InterruptedException e) {
            HypervisorDao.showError(e, null);
        }
        // Holds one entry per group of similar schedules. A later schedule that matches an entry
        // already here is merged into it instead of being added, so the first one seen in map
        // order stays as the representative.
        Vector allSchedules = new Vector();
        Map.Entry entry;
        Vector schedules;
        Iterator infosIt;
        for(Iterator itEntrySet = owner.schedulesByKey.entrySet().iterator(); itEntrySet.hasNext(); ) {
            entry = (Map.Entry)itEntrySet.next();
            entry.getKey();
            schedules = (Vector)entry.getValue();
            
            infosIt = schedules.iterator();
            while(infosIt.hasNext()) {
                MediaInfosSchedule infos = (MediaInfosSchedule)infosIt.next();
                // Both joiners are rebuilt for every schedule: they start from the
                // representative's current strings, gain only the new languages, and then replace
                // those strings.
                StringJoiner  strLang = new StringJoiner (",");
                StringJoiner  strLangPic = new StringJoiner (",");
                MediaInfosSchedule similarForeign = owner.findSimilarForeignLanguage(allSchedules, infos);
                if (similarForeign != null) {
                    String[] languagesList;

                    // Space-separated languages are rejoined with commas, so a value "A B" becomes
                    // "A,B" once merged.
                    if (similarForeign.getStrLanguage() != null && !similarForeign.getStrLanguage().isEmpty()){
                        for (String sub : languagesList = similarForeign.getStrLanguage().split(" ")) {
                            strLang.add(sub);
                        }                           
                    }
                    if (similarForeign.getStrLanguageWithPicto() != null && !similarForeign.getStrLanguageWithPicto().isEmpty()){
                        // The lookahead split cuts just before each "<img" and keeps the tag, so
                        // every picto stays whole.
                        for (String sub : languagesList = similarForeign.getStrLanguageWithPicto().split("(?=<img)")) {
                            strLangPic.add(sub);
                        }                           
                    }
                    // The merged schedule's dates join the representative's list, and that list's
                    // size is what the later sort counts.
                    similarForeign.getDateList().addAll(infos.getDateList());
                    if (infos.getStrLanguage() != null) {
                        for(String str : languagesList = infos.getStrLanguage().split(" ")) {
                            // contains is a substring test, so a language found anywhere in the
                            // existing string, even inside a longer one, is not added again.
                            if (similarForeign.getStrLanguage() == null || !similarForeign.getStrLanguage().contains(str)) {
                                strLang.add(str);
                            } 
                        }
                        // Written back only when the merged schedule has languages; otherwise the
                        // representative keeps its original space-separated text.
                        similarForeign.setStrLanguage(strLang.toString());
                    }
                    if (infos.getStrLanguageWithPicto() != null) { 
                        for (String str : languagesList = infos.getStrLanguageWithPicto().split("(?=<img)")) { 
                            if (similarForeign.getStrLanguageWithPicto() == null || !similarForeign.getStrLanguageWithPicto().contains(str)) {
                                strLangPic.add(str);
                            }
                        }
                        similarForeign.setStrLanguageWithPicto(strLangPic.toString());
                    }
                } else {
                    allSchedules.add(infos);
                }
            }
        }
        
        // Sorts descending by number of dates, and Stream.sorted is stable here, so ties keep map
        // iteration order. For example, entries with 5, 2 and 9 dates come out as 9, 5, 2.
        List sortedSchedules = (List)allSchedules.stream().sorted(
            Comparator.comparingInt((MediaInfosSchedule item) -> {
                return item.getDateList().size();
            }).reversed()).collect(Collectors.toList());
        
        // infosPageIndex is the next unused entry across all pages. htmlIndex numbers the output
        // files from 1 and advances only when a page is rendered.
        int infosPageIndex = 0;
        int htmlIndex = 1;
        
        // The template is parsed again for each page, so nothing from the previous page carries
        // over.
        for(int page = 0; page < ConfigSettings.getNumberEpaper(); page++){
            try {
                File posterTpl1;
                File cssFile1;
                File htmlFile;
                File jpgFile;
                MediaInfosSchedule infos;
                if (OS.isWindows()) {
                    posterTpl1 = new File("epaper.tpl");
                    cssFile1 = new File("epaper.css");
                    htmlFile = new File("epaper" + htmlIndex + ".html");
                    jpgFile = new File("epaper" + htmlIndex + ".png");
                } else {
                    posterTpl1 = new File("/var/www/composantCDM/css/epaper.tpl");
                    cssFile1 = new File("/var/www/composantCDM/css/epaper.css");
                    htmlFile = new File("/var/www/composantCDM/css/epaper"+htmlIndex+".html");
                    jpgFile = new File("/var/www/epaper/"+htmlIndex+".png");
                }
                Document poster = Jsoup.parse(posterTpl1, "UTF-8");
                // j is the slot, 1 to 3, on the page; it picks the template elements whose ids end
                // in that digit, such as #week2.
                for(int j = 1; j < 4; j++){
                    if( infosPageIndex < sortedSchedules.size()) {
                        infos = (MediaInfosSchedule)sortedSchedules.get(infosPageIndex);
                        infosPageIndex += 1;
                    if (!posterTpl1.exists()) {                        
                      return;
                    }
                    // Week label: 0 gives an empty text, 1 gives "Nouveau", and any other value
                    // gives a label such as "3ème SEMAINE" for 3.
                    if (infos.getWeekSinceRelease() == 0L) {
                        poster.select("#week" + j).first().text("");
                    } else if (infos.getWeekSinceRelease() == 1L) {
                        poster.select("#week" + j).first().text("Nouveau");

                    } else {
                        poster.select("#week" + j).first().text(infos.getWeekSinceRelease() + "ème SEMAINE");
                    }
                    if(OS.isLinux()) {
                        // The logo name comes from the show type with spaces turned into
                        // underscores and then lowercased; for example, "Type A" gives type_a.png.
                        poster.select("#logo" + j).first().append("<img src=\""+"/var/www/composantCDM/css/client/northcine/"+infos.getTypeShow().replaceAll(" ", "_").toLowerCase()+".png"+"\" />");
                    } else {
                        poster.select("#logo" + j).first().append("<img src=\"" + "northcine_culte.png" + "\" />");
                    }
                    poster.select("#title_txt" + j).first().text(infos.getTitle());
                    poster.select("#filmdirector_txt" + j).first().text(infos.getFilmDirector());
                    poster.select("#poster" + j).first().append("<img src=\"" + (OS.isWindows() ? "file:///" : "") +  infos.getPosterPath() + "\" />");
                    poster.select("#casting_txt" + j).first().text(infos.getCasting());
                    // Duration is in seconds: 5400 gives 1 hour and 30 minutes, printed as 01H30,
                    // and leftover seconds are dropped.
                    int heures = infos.getFilmDuration() / 3600;
                    int minutes = (infos.getFilmDuration() % 3600) / 60;
                    poster.select("#filmduration_txt_txt" + j).first().text(String.format("%02dH%02d", heures, minutes));
                    // Picto languages come first, followed by ", " and the plain languages; a null
                    // or empty part is left out.
                    poster.select("#language" + j).first().text((infos.getStrLanguageWithPicto() == null || infos.getStrLanguageWithPicto().isEmpty() ? "" : infos.getStrLanguageWithPicto() + ", ") + (infos.getStrLanguage() == null || infos.getStrLanguage().isEmpty() ? "" :infos.getStrLanguage()));
                    if(infos.getAge() != null) {
                        poster.select("#avertissement" + j).first().append(infos.getAge());
                    }
                    if( infos.getSynopsis() != null){
                        poster.select("#synopsis_txt" + j).first().text(infos.getSynopsis());
                    }
                    // Doctype, charset and stylesheet are added once per page, on slot 1, since
                    // all three slots share one document.
                    if (j == 1) {
                    Element head = poster.head();
                    poster.prependChild(new DocumentType("html", "", ""));
                    head.append(" <meta charset=\"UTF-8\">");
                    if (OS.isLinux()) {
                        head.append("<link rel=\"stylesheet\" href=\"" + cssFile1.getPath() + "\">");
                    } else {
                        head.append("<link rel=\"stylesheet\" href=\"file:///C:/java/TMStrunk/epaper.css\">");
                    }
                    }
                    
                    // A full page is rendered only after its third slot is filled.
                    if (j == 3) {
                        renderImage(htmlFile, jpgFile, poster);
                        htmlIndex += 1;
                    }
                }else if(poster != null){
                        String htmlVide = "<div style='width:100%;height:100%;display:table;background:black;'><div style='display:table-cell;vertical-align:middle;text-align:center;'><img src=\"/var/www/composantCDM/css/logo.png\" style=\"max-width:80%;height:auto;\"></div></div>";
                        // Slot 1 is empty: all three page blocks are removed and the body becomes
                        // a single logo on black.
                        if(j == 1){
                            String[] wholePages = new String[]{"whole_page1", "whole_page2", "whole_page3"};

                            // Supprimer les trois blocs de page
                            for (String pageId : wholePages) {
                                Element page1 = poster.getElementById(pageId);
                                if (page1 != null) {
                                    page1.remove(); // supprime la div du DOM
                                }
                            }

                            // Insérer logo.png
                            Element body = poster.body(); // corps du document
                            Element logoDiv = poster.createElement("div");
                            logoDiv.attr("style", "width:100%;text-align:center;margin-top:50px;");

                            Element img = poster.createElement("img");
                            img.attr("src", "/var/www/composantCDM/css/logo.png");
                            img.attr("style", "max-width:80%;height:auto;");
                            logoDiv.appendChild(img);

                            body.html("");          // vider le body
                            body.appendChild(logoDiv);

                            // style body pour fond noir
                            poster.body().attr("style", "background:black;");
                        }else if( j == 2 ){
                            // Remplacer le contenu des pages 2 et 3 par le logo sur fond noir
                            Element page2 = poster.getElementById("whole_page2");
                            if (page2 != null) {
                                page2.html(htmlVide);
                            }
                            Element page3 = poster.getElementById("whole_page3");
                            if (page3 != null) {
                                page3.html(htmlVide);
                            }
                        }else{
                            // Slot 3 is empty: only the third block is replaced, and the first two
                            // keep their entries.
                            Element page3 = poster.getElementById("whole_page3");
                            page3.html(htmlVide);
                        } 
                        // Later pages still run. infosPageIndex stays at the end, so each of them
                        // takes the slot-1 branch and becomes a logo-only page.
                        renderImage(htmlFile, jpgFile, poster);
                        htmlIndex += 1;
                        break;
                    }
                }
            } catch (Exception e) {
                // A failure on one page is reported and the next page is tried. htmlIndex is not
                // advanced when the failure comes before rendering, so the next page reuses that
                // file name.
                HypervisorDao.showError(e, null);         
            }
        }
    }

    /**
     * Writes the page as UTF-8 HTML, runs wkhtmltoimage on it at 1920x1080, and blocks until the
     * tool exits. --enable-local-file-access lets it load the local stylesheet and images. Any
     * failure is rethrown unchecked through sneakyThrow and lands in the per-page catch in run.
     */
    private static void renderImage(File htmlFile, File jpgFile, Document poster) {
        try {
            Files.write(htmlFile.toPath(), poster.outerHtml().getBytes(StandardCharsets.UTF_8));
            if (OS.isLinux()) {
                ProcessBuilder pb1 = new ProcessBuilder(new String[]{"wkhtmltoimage", "--width", "1920", "--height", "1080", "--enable-local-file-access", htmlFile.getPath(), jpgFile.getPath()});
                pb1.redirectErrorStream(true);
                Process process1 = pb1.start();
                // Standard output is read to the end before waitFor so the process is not stalled
                // by a full pipe; standard error is merged into it.
                BufferedReader reader1 = new BufferedReader(new InputStreamReader(process1.getInputStream()));

                String line1;
                while((line1 = reader1.readLine()) != null) {
                    LogManager.logMainInfo(line1);
                }

                process1.waitFor();
            } else {
                // Does the same render on Windows from a fixed install path, printing the tool's
                // output to standard out instead of the log.
                ProcessBuilder pb1 = new ProcessBuilder(new String[]{"C:\\Program Files\\wkhtmltopdf\\bin\\wkhtmltoimage.exe", "--width", "1920", "--height", "1080", "--enable-local-file-access", htmlFile.getPath(), jpgFile.getPath()});
                pb1.redirectErrorStream(true);
                Process process1 = pb1.start();
                BufferedReader reader1 = new BufferedReader(new InputStreamReader(process1.getInputStream()));

                String line1;
                while((line1 = reader1.readLine()) != null) {
                    System.out.println(line1);
                }

                process1.waitFor();
            }

        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw here only satisfies the compiler's flow check.
            throw sneakyThrow(thrown);
        }
    }

    /** Relance l'exception telle quelle, sans la déclarer. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original exception object is thrown
        // unchanged, checked or not.
        throw (T) thrown;
    }

}
