/*
 * Builds a read-only view of a project's energy indicators. The constructor writes an XHTML page
 * line by line into htmlCalificacion.html, saves it and loads it into a Flying Saucer XHTMLPanel,
 * then places that panel in a scroll pane laid out by initComponents. The page holds a heading
 * with the project name and three tables: emissions with indices and ratings, final energy, and
 * primary energy. Each table is split into Climatización, Iluminación, A.C.S. and a bold total,
 * and each is followed by the floor-area note. The page is built once, so later changes to the
 * project's properties show only when a new panel is created.
 */
package TalroTra;

import TalroTra.componentes.ComponentePost;

import jEner.archivo.JeArchivoTxt;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.xhtmlrenderer.simple.XHTMLPanel;

public class PanelCalificacion extends JPanel {

    /**
     * Project whose properties fill the page; it is read only in the constructor.
     */
    ProyectoTalroTra proyecto;
    /**
     * Renderer that displays the saved XHTML file and becomes the scroll pane's view.
     */
    XHTMLPanel panelHTML;

    public PanelCalificacion(ProyectoTalroTra proy) {
        proyecto = proy;
        panelHTML = new XHTMLPanel();
        // A smoothing threshold of 0 lets the renderer anti-alias text at every font size, not
        // only above a larger size.
        panelHTML.getSharedContext().getTextRenderer().setSmoothingThreshold(0);

        // The path is relative, so it resolves against the process working directory, and every
        // new panel rewrites this same file.
        JeArchivoTxt htmlCalificacion = new JeArchivoTxt(new File("htmlCalificacion.html"), "UTF-8");

        // XHTMLPanel parses the page as XML, so every tag written below must be well-formed and
        // closed.
        htmlCalificacion.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        htmlCalificacion.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");

        htmlCalificacion.addLinea("<style  type=\"text/css\">");
        htmlCalificacion.addLinea("<!-- @import url(\"estilos.css\"); -->");
        htmlCalificacion.addLinea("</style></head>");
        
        htmlCalificacion.addLinea("<body>");

        // Seccion NOMBRE
        htmlCalificacion.addLinea("<h1>" + ComponentePost.escaparHtml(proy.toString()) + "</h1>");

        // Seccion indicadores/calificaciones
        htmlCalificacion.addLinea("<table>");
        // The header declares eight columns. Each body row below fills them with a label cell,
        // then three value cells from one addLinea and four index and rating cells from the next.
        htmlCalificacion.addLinea("<thead><tr><th>Indicador Energético</th><th>Valor ori.</th><th>Valor mod.</th><th>Valor ref.</th>");
        htmlCalificacion.addLinea("<th>Índice ori.</th><th>Índice mod.</th><th>Calific. ori.</th><th>Calific. mod.</th></tr></thead>");

        htmlCalificacion.addLinea("<tbody><tr><td>Emisiones Clim. (kg CO<sub>2</sub>/m<sup>2</sup>)</td>");
        // Property values are concatenated through their string form, so a null property prints as
        // null. Unlike the project name, these values are not passed through escaparHtml.
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("emisOriCli") + "</td><td>" + proyecto.getPropiedad("emisModCli") + "</td><td>" + proyecto.getPropiedad("emisRefCli")
                + "</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("indiOriCli") + "</td><td>" + proyecto.getPropiedad("indiModCli") + "</td><td>" + proyecto.getPropiedad("caliOriCli")
                + "</td><td>" + proyecto.getPropiedad("caliModCli") + "</td></tr>");

        htmlCalificacion.addLinea("<tr><td>Emisiones Ilum. (kg CO<sub>2</sub>/m<sup>2</sup>)</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("emisOriIlu") + "</td><td>" + proyecto.getPropiedad("emisModIlu") + "</td><td>" + proyecto.getPropiedad("emisRefIlu")
                + "</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("indiOriIlu") + "</td><td>" + proyecto.getPropiedad("indiModIlu") + "</td><td>" + proyecto.getPropiedad("caliOriIlu")
                + "</td><td>" + proyecto.getPropiedad("caliModIlu") + "</td></tr>");

        htmlCalificacion.addLinea("<tr><td>Emisiones A.C.S. (kg CO<sub>2</sub>/m<sup>2</sup>)</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("emisOriACS") + "</td><td>" + proyecto.getPropiedad("emisModACS") + "</td><td>" + proyecto.getPropiedad("emisRefACS")
                + "</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("indiOriACS") + "</td><td>" + proyecto.getPropiedad("indiModACS") + "</td><td>" + proyecto.getPropiedad("caliOriACS")
                + "</td><td>" + proyecto.getPropiedad("caliModACS") + "</td></tr>");

        // The totals row wraps every cell in <b> so the totals stand out from the per-use rows.
        htmlCalificacion.addLinea("<tr><td><b>Emisiones Totales (kg CO<sub>2</sub>/m<sup>2</sup>)</b></td>");
        htmlCalificacion.addLinea("<td><b>" + proyecto.getPropiedad("emisOriTot") + "</b></td><td><b>" + proyecto.getPropiedad("emisModTot") + "</b></td><td><b>" + proyecto.getPropiedad("emisRefTot")
                + "</b></td>");
        htmlCalificacion.addLinea("<td><b>" + proyecto.getPropiedad("indiOriTot") + "</b></td><td><b>" + proyecto.getPropiedad("indiModTot") + "</b></td><td><b>" + proyecto.getPropiedad("caliOriTot") + "</b></td><td><b>" + proyecto.getPropiedad("caliModTot") + "</b></td></tr>");
        
        htmlCalificacion.addLinea("</tbody></table>");
        // The same floor-area note is written after each of the three tables, reading areaSuelo
        // each time.
        htmlCalificacion.addLinea("<div id=\"nota\">Área de suelo: " + proyecto.getPropiedad("areaSuelo") + " m<sup>2</sup></div>");

        // Seccion indicadores anuales final
        htmlCalificacion.addLinea("<table>");
        // This table has only four columns, the label and the original, modified and reference
        // values, with no indices or ratings.
        htmlCalificacion.addLinea("<thead> <tr><th>Energía Final (kWh/m<sup>2</sup>)</th><th>Valor ori.</th><th>Valor mod.</th><th>Valor ref.</th></tr></thead>");

        htmlCalificacion.addLinea("<tbody><tr><td>Climatización</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("eFinOriCli") + "</td><td>" + proyecto.getPropiedad("eFinModCli") + "</td><td>" + proyecto.getPropiedad("eFinRefCli") + "</td></tr>");
        htmlCalificacion.addLinea("<tr><td>Iluminación</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("eFinOriIlu") + "</td><td>" + proyecto.getPropiedad("eFinModIlu") + "</td><td>" + proyecto.getPropiedad("eFinRefIlu") + "</td></tr>");
        htmlCalificacion.addLinea("<tr><td>A.C.S.</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("eFinOriACS") + "</td><td>" + proyecto.getPropiedad("eFinModACS") + "</td><td>" + proyecto.getPropiedad("eFinRefACS") + "</td></tr>");
        htmlCalificacion.addLinea("<tr><td><b>Totales</b></td>");
        htmlCalificacion.addLinea("<td><b>" + proyecto.getPropiedad("eFinOriTot") + "</b></td><td><b>" + proyecto.getPropiedad("eFinModTot") + "</b></td><td><b>" + proyecto.getPropiedad("eFinRefTot") + "</b></td></tr>");
        htmlCalificacion.addLinea("</tbody></table>");
        
        htmlCalificacion.addLinea("<div id=\"nota\">Área de suelo: " + proyecto.getPropiedad("areaSuelo") + " m<sup>2</sup></div>");
 
        // Seccion indicadores anuales primarios
        htmlCalificacion.addLinea("<table>");
        htmlCalificacion.addLinea("<thead><tr><th>Energía Primaria (kWh/m<sup>2</sup>)</th><th>Valor ori.</th><th>Valor mod.</th><th>Valor ref.</th></tr></thead>");

        htmlCalificacion.addLinea("<tbody><tr><td>Climatización</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("ePriOriCli") + "</td><td>" + proyecto.getPropiedad("ePriModCli") + "</td><td>" + proyecto.getPropiedad("ePriRefCli") + "</td></tr>");
        htmlCalificacion.addLinea("<tr><td>Iluminación</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("ePriOriIlu") + "</td><td>" + proyecto.getPropiedad("ePriModIlu") + "</td><td>" + proyecto.getPropiedad("ePriRefIlu") + "</td></tr>");
        htmlCalificacion.addLinea("<tr><td>A.C.S.</td>");
        htmlCalificacion.addLinea("<td>" + proyecto.getPropiedad("ePriOriACS") + "</td><td>" + proyecto.getPropiedad("ePriModACS") + "</td><td>" + proyecto.getPropiedad("ePriRefACS") + "</td></tr>");
        htmlCalificacion.addLinea("<tr><td><b>Totales</b></td>");
        htmlCalificacion.addLinea("<td><b>" + proyecto.getPropiedad("ePriOriTot") + "</b></td><td><b>" + proyecto.getPropiedad("ePriModTot") + "</b></td><td><b>" + proyecto.getPropiedad("ePriRefTot") + "</b></td></tr>");
        htmlCalificacion.addLinea("</tbody></table>");
        htmlCalificacion.addLinea("<div id=\"nota\">Área de suelo: " + proyecto.getPropiedad("areaSuelo") + " m<sup>2</sup></div>");
        
        // FIN HTML
        htmlCalificacion.addLinea("</body></html>");
        // Saving must come before setDocument because the panel reads the page back from the saved
        // file. If either step throws, the error is logged at SEVERE and the panel is still built,
        // with nothing rendered.
        try {
            htmlCalificacion.salvarTxt();
            panelHTML.setDocument(htmlCalificacion.getFile());
        } catch (Exception ex) {
            Logger.getLogger(PanelCalificacion.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // initComponents creates scrlUnico, so it must run before the scroll pane receives
        // panelHTML as its view; in the other order, setViewportView would throw a
        // NullPointerException.
        initComponents();

        scrlUnico.setViewportView(panelHTML);
        setSize(800, 600);
    }

    /**
     * Fills the panel with scrlUnico alone, inset by the default container gaps. The preferred
     * size is 371 by 280 and the maximum is Short.MAX_VALUE, so the scroll pane grows with the
     * panel in both directions.
     */
    private void initComponents() {
        this.scrlUnico = new JScrollPane();
        // A null preferred size makes the scroll pane compute it from its contents instead of a
        // fixed value.
        this.scrlUnico.setPreferredSize(null);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(this.scrlUnico, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(this.scrlUnico, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE).addContainerGap()));
    }

    /**
     * Created in initComponents and null until then.
     */
    private JScrollPane scrlUnico;
}
