/* Stand-in for the maker's jEner framework (jEner.gui), which is not served: only what TalroTra calls. */
package jEner.gui;

import jEner.nucleo.JeAplicacion;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class JeUtil {

    private JeUtil() {
    }

    /** Imagen de los recursos del programa; null (y un aviso) si no está. */
    public static ImageIcon cargarImagen(String ruta) {
        URL url = JeUtil.class.getResource(ruta);
        if (url == null) {
            Logger.getLogger(JeUtil.class.getName()).log(Level.WARNING, "No se encuentra la imagen {0}", ruta);
            return null;
        }
        return new ImageIcon(url);
    }

    public static String formatear(float valor, String formato, char separadorDecimal) {
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator(separadorDecimal);
        simbolos.setMinusSign('-');
        return new DecimalFormat(formato, simbolos).format(valor);
    }

    public static String reemplazarSubstring(String texto, String buscado, String nuevo) {
        return texto.replace(buscado, nuevo);
    }

    /** Descarga la dirección dada en el archivo local dado. */
    public static void descargarArchivo(String url, String archivo) throws Exception {
        URLConnection conexion = new URL(url).openConnection();
        conexion.setConnectTimeout(10000);
        conexion.setReadTimeout(30000);
        if (conexion instanceof HttpURLConnection && ((HttpURLConnection) conexion).getResponseCode() != 200) {
            throw new Exception("No se pudo descargar " + url + ": " + ((HttpURLConnection) conexion).getResponseCode());
        }
        try (InputStream entrada = conexion.getInputStream()) {
            Files.copy(entrada, Paths.get(archivo), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void mostrarMensajeInfo(JeAplicacion aplicacion, String mensaje) {
        mostrar(aplicacion, mensaje, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void mostrarMensajeError(JeAplicacion aplicacion, String mensaje) {
        mostrar(aplicacion, mensaje, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Pregunta al usuario.
     *
     * @param botones 2: Sí / No; 3: Sí / No / Cancelar
     * @return 0 Sí, 1 No, 2 Cancelar (-1 si cierra el diálogo)
     */
    public static int mostrarMensajeConf(JeAplicacion aplicacion, String mensaje, int botones) {
        int opciones = botones == 2 ? JOptionPane.YES_NO_OPTION : JOptionPane.YES_NO_CANCEL_OPTION;
        AtomicInteger respuesta = new AtomicInteger();
        enHiloEventos(() -> respuesta.set(JOptionPane.showConfirmDialog(aplicacion.getFrame(), mensaje,
                aplicacion.getRecurso("titulo"), opciones)));
        return respuesta.get();
    }

    private static void mostrar(JeAplicacion aplicacion, String mensaje, int tipo) {
        enHiloEventos(() -> JOptionPane.showMessageDialog(aplicacion.getFrame(), mensaje, aplicacion.getRecurso("titulo"), tipo));
    }

    private static void enHiloEventos(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (Exception ex) {
                Logger.getLogger(JeUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
