package TalroTra;

import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadFloat;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * Ayudas de las pruebas: la aplicación como la crea main, sus componentes Swing, y los resultados
 * pequeños de CALENER-GT y de la Herramienta Unificada escritos a mano de la carpeta ejemplo.
 */
public final class Pruebas {

    private Pruebas() {
    }

    /**
     * Created on the event thread, as Swing components require.
     */
    public static AplicacionTalroTra crearAplicacion() throws Exception {
        return enEdt(AplicacionTalroTra::new);
    }

    /** Una aplicación que ha importado esos resultados, como la acción importarProyecto. */
    public static AplicacionTalroTra importar(File archivo) throws Exception {
        AplicacionTalroTra aplicacion = crearAplicacion();
        enEdt(() -> { aplicacion.importar(archivo); return null; });
        return aplicacion;
    }

    /** Ejecuta en el hilo de eventos, como una acción del usuario, tras las actualizaciones pendientes. */
    public static <T> T enEdt(Callable<T> c) throws Exception {
        // Slot 0 holds the result and slot 1 the exception. Catching inside the runnable avoids
        // the InvocationTargetException wrapper, so assertThrows sees the original type and
        // message.
        Object[] resultado = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                resultado[0] = c.call();
            } catch (Exception ex) {
                resultado[1] = ex;
            }
        });
        if (resultado[1] != null) {
            throw (Exception) resultado[1];
        }
        // A second, empty pass waits for events queued by the call, such as invokeLater, so
        // assertions see their effects.
        SwingUtilities.invokeAndWait(() -> { });
        @SuppressWarnings("unchecked")
        T t = (T) resultado[0];
        return t;
    }

    /**
     * Searches depth first through nested containers, in component order; the root itself is not
     * tested.
     */
    public static <T extends Component> List<T> buscar(Container raiz, Class<T> clase) {
        List<T> encontrados = new ArrayList<>();
        for (Component c : raiz.getComponents()) {
            if (clase.isInstance(c)) {
                encontrados.add(clase.cast(c));
            }
            if (c instanceof Container) {
                encontrados.addAll(buscar((Container) c, clase));
            }
        }
        return encontrados;
    }

    public static float valor(JeEntidad entidad, String propiedad) {
        return ((JePropiedadFloat) entidad.getPropiedad(propiedad)).getValor();
    }

    public static void escribir(File archivo, String... lineas) throws Exception {
        // Written in ISO-8859-1, the encoding the CALENER reader uses. Characters outside it are
        // not kept.
        Files.write(archivo.toPath(), Arrays.asList(lineas), StandardCharsets.ISO_8859_1);
    }

    /** Copia a la carpeta los archivos del ejemplo cuyo nombre empieza así. */
    private static void copiarEjemplo(File carpeta, String nombre) throws Exception {
        // "ejemplo" is relative to the working directory; if it is missing, listFiles gives null
        // and this throws. Files.copy also fails if a target already exists, so each folder can be
        // filled once.
        for (File archivo : new File("ejemplo").listFiles((d, n) -> n.startsWith(nombre))) {
            Files.copy(archivo.toPath(), new File(carpeta, archivo.getName()).toPath());
        }
    }

    /**
     * Resultados de CALENER-GT de unas oficinas (ejemplo/Oficinas*): dos espacios, una zona, un sistema, una
     * enfriadora, una caldera, un calentador de ACS, una torre, una bomba y dos combustibles. Devuelve "Oficinas.inp".
     */
    public static File proyectoGT(File carpeta) throws Exception {
        copiarEjemplo(carpeta, "Oficinas");
        return new File(carpeta, "Oficinas.inp");
    }

    /**
     * Resultados de la Herramienta Unificada de un edificio terciario con dos espacios (ejemplo/Terciario.*) o de una
     * vivienda (ejemplo/Vivienda.*): una caldera, una bomba de calor aire-agua, un calefactor eléctrico, un autónomo
     * y un equipo ideal. Devuelve "X.pcal".
     */
    public static File proyectoHU(File carpeta, boolean terciario) throws Exception {
        String nombre = terciario ? "Terciario" : "Vivienda";
        // The trailing dot keeps "Vivienda" from matching other names that merely start with it.
        copiarEjemplo(carpeta, nombre + ".");
        return new File(carpeta, nombre + ".pcal");
    }
}
