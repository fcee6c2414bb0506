/*
 * Imports a project, adds hourly-data entries through its hourly-data table, writes the hourly
 * output files the export reads, and checks the CSV that escribirDatosHorarios produces: unit
 * conversions, the number of entries, the column order and the failures for short, missing or
 * malformed data.
 */
package TalroTra.CALENER;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import TalroTra.AplicacionTalroTra;
import TalroTra.Pruebas;

import jEner.gui.JeTabla;
import jEner.nucleo.JeEntidad;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LectorDatosHorariosTest {

    @TempDir
    File carpeta;

    /** Importa y añade, desde la tabla de datos horarios, una variable por cada par componente / opción. */
    private AplicacionTalroTra conDatosHorarios(File archivo, String... componenteYVariable) throws Exception {
        AplicacionTalroTra aplicacion = Pruebas.importar(archivo);
        JTabbedPane pestanas = (JTabbedPane) aplicacion.getFrame().getContentPane().getComponent(0);
        // Tab index 2 is the hourly-data tab, the third in the window's tab order.
        JeTabla tabla = Pruebas.buscar((java.awt.Container) pestanas.getComponentAt(2), JeTabla.class).get(0);
        for (int i = 0; i < componenteYVariable.length; i += 2) {
            int fila = i / 2;
            String componente = componenteYVariable[i];
            String variable = componenteYVariable[i + 1];
            Pruebas.enEdt(() -> {
                aplicacion.getAccion("crearDatoHorario").ejecutar();
                tabla.setValueAt(componente, fila, 1);
                tabla.setValueAt(variable, fila, 2);
                return null;
            });
        }
        return aplicacion;
    }

    private static List<String> valores(File csv) throws Exception {
        List<String> lineas = Files.readAllLines(csv.toPath(), StandardCharsets.ISO_8859_1);
        // The data rows are the last 8760 lines, one per hour of the year.
        return lineas.subList(lineas.size() - 8760, lineas.size());
    }

    @Test
    void escribeElCsvDeCalenerGTConSusConversiones() throws Exception {
        File inp = Pruebas.proyectoGT(carpeta);
        AplicacionTalroTra aplicacion = conDatosHorarios(inp,
                "Enf1", "Consumo de electricidad prod. frío (Wh)", "Z1", "Temperatura (ºC)",
                "Enf1", "Energía suministrada (Wh)", "Sis1", "Caudal de aire de impulsión (m³/h )", "Bomba1", "Ninguno/a");
        JeEntidad dh = aplicacion.getProyecto().getEntidad("Dato horario 1");
        assertEquals("Enf1", dh.getPropiedad("nombreComponente").toString());
        assertEquals("Consumo de electricidad prod. frío (Wh)", dh.getPropiedad("nombreVariable").toString());
        // The displayed variable name is mapped to the stored identifier.
        assertEquals("12", dh.getPropiedad("idVariable").toString());

        //un bloque de 8760 horas por componente, en el orden de sus primeras variables: Enf1 (dos variables), Z1, Sis1, Bomba1
        List<String> horas = new ArrayList<>();
        for (int bloque = 0; bloque < 4; bloque++) {
            for (int h = 0; h < 8760; h++) {
                // Each line ends with block × 100 + hour of the day, so at h = 5 the four blocks
                // read 5, 105, 205 and 305.
                horas.add("1 1 " + (h + 1) + " 0 " + (bloque * 100 + h % 24) + " " + (h % 10));
            }
        }
        File dat = new File(carpeta, "Oficinas - usu_HourlyData2_01.DAT");
        Files.write(dat.toPath(), horas);
        File csv = new File(carpeta, "horario.csv");
        // The returned count is the number of hourly-data entries written, five here.
        assertEquals(5, aplicacion.escribirDatosHorarios(csv));

        List<String> lineas = Files.readAllLines(csv.toPath(), StandardCharsets.ISO_8859_1);
        // Columns are numbered by component, so Enf1's second variable ("Dato horario 3") becomes
        // #2, ahead of Z1.
        assertEquals("#2, Dato horario 3, Enf1, Energía suministrada (Wh)", lineas.get(5));
        assertEquals("HORA, #1, #2, #3, #4, #5, ", lineas.get(11));
        //hora 6: Enf1 5 kWh -> 5000 Wh, 5 kBtu -> 1.465 kWh; Z1 105 ºF -> 40.5556 ºC; Sis1 205 cfm -> 348.2971 m3/h;
        //Bomba1, sin conversión, 305 tal cual y no con la del Sis1 que la precede
        assertEquals("6 , 5000.0000, 1.4650, 40.5556, 348.2971, 305.0000", valores(csv).get(5));

        // One line short of four full blocks must fail with this message.
        Files.write(dat.toPath(), horas.subList(0, 8760 * 4 - 1));
        Exception menos = assertThrows(Exception.class, () -> aplicacion.escribirDatosHorarios(csv));
        assertEquals("CALENER-GT escribió menos datos horarios de los esperados", menos.getMessage());
        dat.delete();
        Exception sinArchivo = assertThrows(Exception.class, () -> aplicacion.escribirDatosHorarios(csv));
        assertEquals("No se encuentra el archivo horario de CALENER-GT", sinArchivo.getMessage());
    }

    @Test
    void escribeElCsvDeLaHerramientaUnificada() throws Exception {
        File pcal = Pruebas.proyectoHU(carpeta, true);
        AplicacionTalroTra aplicacion = conDatosHorarios(pcal,
                "Caldera1", "Consumo para ACS (Wh)", "Split", "Consumo para refrigeración (Wh)");
        // The names shown in the table are stored as internal variable names.
        assertEquals("ConsumoACS", aplicacion.getProyecto().getEntidad("Dato horario 1").getPropiedad("nombreVariable").toString());
        assertEquals("conRef", aplicacion.getProyecto().getEntidad("Dato horario 2").getPropiedad("nombreVariable").toString());

        List<String> horas = new ArrayList<>();
        for (int h = 0; h < 8760; h++) {
            // Each line holds the hour of the day and h × 0.5, so the last hour, h = 8759, gives
            // 23 and 4379.5.
            horas.add(h % 24 + ", " + (h * 0.5f));
        }
        File dh = new File(carpeta, "Terciario_DH.csv");
        Files.write(dh.toPath(), horas);
        File csv = new File(carpeta, "horario.csv");
        assertEquals(2, aplicacion.escribirDatosHorarios(csv));
        assertEquals("8760 , 23.0, 4379.5", valores(csv).get(8759));

        // A single line with three fields is not accepted as hourly data.
        Files.write(dh.toPath(), List.of("1, 2, 3"));
        assertThrows(Exception.class, () -> aplicacion.escribirDatosHorarios(csv));
    }
}
