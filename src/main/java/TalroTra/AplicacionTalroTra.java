/*
 * Builds the main Swing window and connects its menu actions to the open project. The constructor
 * registers named actions, builds the panels, menu and four tabs, then installs an empty project
 * through setProyecto. setProyecto rebuilds the three tables, wires their selection listeners and
 * subscribes to project changes. Those changes are merged through actualizacionPendiente, so a
 * burst of them schedules a single actualizarVistas on the event thread, which refreshes tables,
 * the rating tab, the title and which actions are enabled.
 */
package TalroTra;

import TalroTra.CALENER.LectorDatosHorarios;
import TalroTra.CALENER.ResultadosGT;
import TalroTra.CALENER.ResultadosHU;
import TalroTra.componentes.ComponenteAdicional;
import TalroTra.componentes.ComponenteOriginal;
import TalroTra.componentes.DatoHorario;

import jEner.gui.JeTabla;
import jEner.gui.JeUtil;
import jEner.nucleo.JeAplicacion;
import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.xhtmlrenderer.simple.XHTMLPanel;

/**
 * Aplicación TalroTra: ventana principal, acciones y proyecto abierto
 */
public class AplicacionTalroTra extends JeAplicacion {

    /**
     * Shown in the window title next to the project's text.
     */
    public static final float VERSION = 1.0f;

    /**
     * Replaced as a whole by abrir through setProyecto; importar changes this same object in
     * place.
     */
    private ProyectoTalroTra proyecto;
    private final JTabbedPane pestanas = new JTabbedPane();
    private final PanelComponentesOriginales panelOriginales;
    private final PanelComponentesAdicionales panelAdicionales;
    private final PanelEdicionCompAdicional panelEdicion;
    private final PanelDatosHorarios panelDatosHorarios;
    private final XHTMLPanel panelHtmlComponente = new XHTMLPanel();
    /**
     * The three tables are created again by setProyecto for each project, so listeners and panels
     * always point at the current one.
     */
    private JeTabla tablaOriginales;
    private JeTabla tablaAdicionales;
    private JeTabla tablaDatosHorarios;
    /**
     * True from the moment a refresh is queued until actualizarVistas starts running.
     */
    private final AtomicBoolean actualizacionPendiente = new AtomicBoolean();

    public static void main(String[] args) {
        // The window is built and shown on the Swing event thread.
        SwingUtilities.invokeLater(() -> new AplicacionTalroTra().getFrame().setVisible(true));
    }

    public AplicacionTalroTra() {
        super("TalroTra/AplicacionTalroTra");
        setIcono(JeUtil.cargarImagen("/TalroTra/imagenes/talrotra.png"));
        // elegirArchivo returns null when the dialog is cancelled, so nothing is opened.
        addAccion("abrir", () -> {
            File archivo = elegirArchivo(false, "pcxml");
            if (archivo != null) {
                abrir(archivo);
            }
        });
        addAccion("guardar", () -> {
            // Saves silently to the known XML file; a project without one asks for a name, and
            // elegirArchivo adds .pcxml when the name has no dot.
            File archivo = proyecto.getArchivoXml() != null ? proyecto.getArchivoXml() : elegirArchivo(true, "pcxml");
            if (archivo != null) {
                proyecto.salvarXml(archivo);
            }
        });
        addAccion("importarProyecto", () -> {
            // Both kinds of results are accepted here; importar chooses the reader by extension.
            File archivo = elegirArchivo(false, "inp", "pcal");
            if (archivo != null) {
                importar(archivo);
            }
        });
        addAccion("informePdf", () -> {
            File archivo = elegirArchivo(true, "pdf");
            if (archivo != null) {
                escribirInforme(archivo, true);
            }
        });
        addAccion("actualizarPgm", () -> ejecutarTarea(new TareaActualizarPgm(this)));
        addAccion("salir", () -> {
            getFrame().dispose();
            System.exit(0);
        });
        addAccion("desactivarComponente", () -> setActivo(false));
        addAccion("activarComponente", () -> setActivo(true));
        addAccion("crearCompAdicional", () -> crearEntidad("ComponenteAdicional", tablaAdicionales));
        addAccion("eliminarCompAdicional", () -> eliminarSeleccionada(tablaAdicionales));
        addAccion("crearDatoHorario", () -> crearEntidad("DatoHorario", tablaDatosHorarios));
        addAccion("eliminarDatoHorario", () -> eliminarSeleccionada(tablaDatosHorarios));
        addAccion("escribirDatosHorarios", () -> {
            File archivo = elegirArchivo(true, "csv");
            if (archivo != null) {
                // n is the count returned by escribirDatosHorarios, appended to the information
                // message.
                int n = escribirDatosHorarios(archivo);
                JeUtil.mostrarMensajeInfo(this, getRecurso("msgInfo_VariablesEscritas") + n);
            }
        });

        panelOriginales = new PanelComponentesOriginales(this);
        panelAdicionales = new PanelComponentesAdicionales(this);
        panelEdicion = new PanelEdicionCompAdicional(this);
        panelDatosHorarios = new PanelDatosHorarios(this);

        JFrame frame = new JFrame();
        // The default close is disabled so that the title-bar close button runs the same "salir"
        // action as the menu.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                getAccion("salir").ejecutar();
            }
        });
        frame.setJMenuBar(crearMenu());
        pestanas.addTab(getRecurso("pestana_originales"), dividir(panelOriginales, new JScrollPane(panelHtmlComponente)));
        pestanas.addTab(getRecurso("pestana_adicionales"), dividir(panelAdicionales, new JScrollPane(panelEdicion)));
        pestanas.addTab(getRecurso("pestana_datosHorarios"), panelDatosHorarios);
        // The rating tab starts empty; actualizarVistas puts a new PanelCalificacion at index 3,
        // so this must stay the fourth tab.
        pestanas.addTab(getRecurso("pestana_calificacion"), null);
        frame.add(pestanas, BorderLayout.CENTER);
        frame.add(getEtiquetaEstado(), BorderLayout.SOUTH);
        frame.setSize(1000, 750);
        setFrame(frame);
        // Must come last: setProyecto adds tables to the panels and sets the frame title, so both
        // have to exist.
        setProyecto(new ProyectoTalroTra(this));
    }

    private static JSplitPane dividir(Component arriba, Component abajo) {
        JSplitPane division = new JSplitPane(JSplitPane.VERTICAL_SPLIT, arriba, abajo);
        // The upper list panel gets 320 pixels; the detail view below takes the rest.
        division.setDividerLocation(320);
        return division;
    }

    private JMenuBar crearMenu() {
        // In each row the first entry is the resource key of the menu title and the rest are
        // action names registered in the constructor.
        String[][] menus = {
            {"menu_archivo", "abrir", "guardar", "importarProyecto", "informePdf", "salir"},
            {"menu_componentes", "desactivarComponente", "activarComponente", "crearCompAdicional", "eliminarCompAdicional"},
            {"menu_datosHorarios", "crearDatoHorario", "eliminarDatoHorario", "escribirDatosHorarios"},
            {"menu_ayuda", "actualizarPgm"}};
        JMenuBar barra = new JMenuBar();
        for (String[] acciones : menus) {
            JMenu menu = new JMenu(getRecurso(acciones[0]));
            for (int i = 1; i < acciones.length; i++) {
                menu.add(getAccion(acciones[i]).getAction());
            }
            barra.add(menu);
        }
        return barra;
    }

    public ProyectoTalroTra getProyecto() {
        return proyecto;
    }

    /** Muestra el proyecto en todas las pestañas. */
    private void setProyecto(ProyectoTalroTra proy) {
        proyecto = proy;
        // The names after the class are the properties shown as columns, in this order.
        tablaOriginales = new JeTabla(proy, ComponenteOriginal.class, "nombre", "tipo", "activo", "enerFinAnu", "enerPriAnu", "emisionesAnu");
        // Rows of original components are shown only when the project's pasaFiltro accepts them.
        tablaOriginales.setFiltro(proy::pasaFiltro);
        tablaOriginales.getSelectionModel().addListSelectionListener(e -> {
            mostrarComponente();
            actualizarAcciones();
        });
        tablaAdicionales = new JeTabla(proy, ComponenteAdicional.class, "nombre", "descripcion", "tipoCb1", "tipoCb2");
        tablaAdicionales.getSelectionModel().addListSelectionListener(e -> editarCompAdicional());
        tablaDatosHorarios = new JeTabla(proy, DatoHorario.class, "nombre", "componente", "variable", "nombreComponente", "nombreVariable", "idVariable");
        tablaDatosHorarios.getSelectionModel().addListSelectionListener(e -> actualizarAcciones());
        panelOriginales.addTabla(tablaOriginales);
        panelAdicionales.addTabla(tablaAdicionales);
        panelDatosHorarios.addTabla(tablaDatosHorarios);
        panelOriginales.actualizar(proy);
        // getAndSet lets only the first notification queue a refresh; for example, ten changes in
        // one action produce one actualizarVistas until the flag is cleared.
        proy.addOyente(() -> {
            if (!actualizacionPendiente.getAndSet(true)) {
                SwingUtilities.invokeLater(this::actualizarVistas);
            }
        });
        editarCompAdicional();
        actualizarVistas();
    }

    /** Lleva a las vistas el estado actual del proyecto. */
    private void actualizarVistas() {
        // Cleared before refreshing, so a change made during or after the refresh queues a new
        // one.
        actualizacionPendiente.set(false);
        tablaOriginales.actualizar();
        tablaAdicionales.actualizar();
        tablaDatosHorarios.actualizar();
        // A fresh rating panel is built from the current project on every refresh, not updated in
        // place.
        pestanas.setComponentAt(3, new PanelCalificacion(proyecto));
        getFrame().setTitle("TalroTra " + VERSION + " - " + proyecto);
        actualizarAcciones();
    }

    private void actualizarAcciones() {
        JeEntidad original = tablaOriginales.getEntidadSeleccionada();
        // With no selection both activate and deactivate are disabled; with one, exactly one of
        // them is enabled.
        boolean activo = original != null && ((JePropiedadBoolean) original.getPropiedad("activo")).getValor();
        getAccion("desactivarComponente").getAction().setEnabled(original != null && activo);
        getAccion("activarComponente").getAction().setEnabled(original != null && !activo);
        getAccion("eliminarCompAdicional").getAction().setEnabled(tablaAdicionales.getEntidadSeleccionada() != null);
        getAccion("eliminarDatoHorario").getAction().setEnabled(tablaDatosHorarios.getEntidadSeleccionada() != null);
    }

    private void mostrarComponente() {
        ComponenteOriginal original = (ComponenteOriginal) tablaOriginales.getEntidadSeleccionada();
        if (original != null) {
            try {
                // A failure to load the HTML is only logged, and the viewer keeps the previous
                // document.
                panelHtmlComponente.setDocument(original.getHtml().getFile());
            } catch (Exception ex) {
                Logger.getLogger(AplicacionTalroTra.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void editarCompAdicional() {
        ComponenteAdicional adicional = (ComponenteAdicional) tablaAdicionales.getEntidadSeleccionada();
        if (adicional != null) {
            panelEdicion.editar(adicional);
        }
        // The editor is hidden when nothing is selected, so it never shows a removed component.
        panelEdicion.setVisible(adicional != null);
        actualizarAcciones();
    }

    private void setActivo(boolean activo) {
        JeEntidad original = tablaOriginales.getEntidadSeleccionada();
        if (original != null) {
            ((JePropiedadBoolean) original.getPropiedad("activo")).setValor(activo);
        }
    }

    /** Crea una entidad de ese tipo, con un nombre que no tiene otra, y la selecciona. */
    private void crearEntidad(String tipo, JeTabla tabla) {
        // The entity is created first and then read back as the project's last entity.
        proyecto.crearEntidad(tipo);
        JeEntidad entidad = proyecto.getUltimaEntidad();
        int n = 1;
        // Takes the lowest free number: if "X 1" and "X 2" exist, the new one becomes "X 3"; if
        // only "X 2" exists, it becomes "X 1".
        while (proyecto.getEntidad(getRecurso("nombre_" + tipo) + " " + n) != null) {
            n++;
        }
        entidad.setNombre(getRecurso("nombre_" + tipo) + " " + n);
        // The table is refreshed before selecting so the new row is already present.
        tabla.actualizar();
        tabla.setEntidadSeleccionada(entidad);
    }

    private void eliminarSeleccionada(JeTabla tabla) {
        JeEntidad entidad = tabla.getEntidadSeleccionada();
        if (entidad != null) {
            proyecto.delEntidad(entidad);
        }
    }

    /** Importa los resultados de CALENER-GT (X.inp) o de la Herramienta Unificada (X.pcal); el proyecto pasa a ser X.pcxml. */
    public void importar(File archivo) throws Exception {
        String ruta = archivo.getAbsolutePath();
        // Path without its extension, e.g. /obras/casa.pcal gives /obras/casa. The path needs a
        // dot, otherwise substring gets -1 and throws.
        String rutaSinExt = ruta.substring(0, ruta.lastIndexOf('.'));
        // The check ignores case; any extension other than .pcal is read as CALENER-GT results.
        if (ruta.toLowerCase().endsWith(".pcal")) {
            new ResultadosHU().recargar(ruta, rutaSinExt + ".csv", proyecto);
        } else {
            // The DOE folder comes from the system property talrotra.dirDOE and defaults to
            // "DOE22".
            new ResultadosGT().recargar(System.getProperty("talrotra.dirDOE", "DOE22"), ruta, proyecto);
        }
        // The project takes the file name without its extension, and its future XML file sits
        // beside the imported one.
        proyecto.setNombre(new File(rutaSinExt).getName());
        proyecto.setArchivoXml(new File(rutaSinExt + ".pcxml"));
        // Called after loading so entities can adjust; for instance, ComponenteAdicional reloads
        // its fuel lists here.
        proyecto.lecturaFinalizada();
        // The project object is unchanged, so the tables are not rebuilt; only the originals panel
        // is refreshed explicitly.
        panelOriginales.actualizar(proyecto);
    }

    public void abrir(File archivo) throws Exception {
        // The file is read into a new project, so the current project is replaced only if
        // cargarXml does not throw.
        ProyectoTalroTra abierto = new ProyectoTalroTra(this);
        abierto.cargarXml(archivo);
        setProyecto(abierto);
    }

    /** Escribe el CSV de los datos horarios del proyecto; devuelve cuántas variables escribió. */
    public int escribirDatosHorarios(File archivoCsv) throws Exception {
        JePropiedadList programa = (JePropiedadList) proyecto.getPropiedad("programaCalificacion");
        LectorDatosHorarios lector = new LectorDatosHorarios();
        // Compares the selected value with the value of the HERRAMIENTA_UNIFICADA option; any
        // other choice writes the CALENER-GT format.
        if (programa.getValor() == programa.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
            return lector.escribirCsvHULC(proyecto, archivoCsv.getAbsolutePath());
        }
        return lector.escribirCsvGT(proyecto, archivoCsv.getAbsolutePath());
    }

    /** Escribe el informe PDF del proyecto, con los diseños de la carpeta de informes. */
    public void escribirInforme(File archivoPdf, boolean abrir) {
        // The report templates folder comes from talrotra.dirInformes and defaults to "informes";
        // abrir is passed straight through.
        new GeneradorPDF(proyecto, System.getProperty("talrotra.dirInformes", "informes"), archivoPdf.getAbsolutePath(), abrir);
    }

    private File elegirArchivo(boolean guardar, String... extensiones) {
        // With no XML file yet, the null folder leaves the chooser at its default directory.
        JFileChooser selector = new JFileChooser(proyecto.getArchivoXml() != null ? proyecto.getArchivoXml().getParentFile() : null);
        // The filter description lists the extensions, e.g. "inp, pcal".
        selector.setFileFilter(new FileNameExtensionFilter(String.join(", ", extensiones), extensiones));
        int respuesta = guardar ? selector.showSaveDialog(getFrame()) : selector.showOpenDialog(getFrame());
        if (respuesta != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File archivo = selector.getSelectedFile();
        // Only save dialogs get an extension, and only when the name has no dot: "informe" becomes
        // "informe.pdf", while "informe.v2" stays as typed.
        if (guardar && !archivo.getName().contains(".")) {
            archivo = new File(archivo.getPath() + "." + extensiones[0]);
        }
        return archivo;
    }
}
