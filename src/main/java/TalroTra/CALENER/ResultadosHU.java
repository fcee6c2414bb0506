/*
 * Rebuilds a project's imported data from two text tables: a project summary file (pcal) and a
 * results file. recargar first records the names of inactive ComponenteOriginal entities and
 * deletes every ComponenteOriginal. It then copies project fields, either spaces or label limits,
 * and fuel coefficients from the pcal file. Next it scans the results file for marker keywords,
 * creates one entity per match and passes the marker's line index to a cargar helper, which reads
 * fixed row offsets below it, one month per column 1 to 12. Last, it marks the recorded names
 * inactive again.
 */
package TalroTra.CALENER;

import TalroTra.ProyectoTalroTra;
import TalroTra.componentes.ComponenteOriginal;

import jEner.archivo.JeArchivoCsv;
import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadInt;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadString;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no instance state; everything flows through the project, the two loaded files and the
 * shared COMBUSTIBLES_HU table.
 */
public class ResultadosHU {

    /**
     * Parse failures inside the cargar helpers are logged and swallowed, but failures in the pcal
     * loops below (a missing key makes get(0) throw on an empty list, a bad number throws
     * NumberFormatException) propagate to the caller after the original components have already
     * been deleted.
     */
    public void recargar(String nombreArchivoPcal, String nombreArchivoCsv, ProyectoTalroTra proy) throws Exception {

        //Almacenar componentes inactivos del archivo original antes de borrrarlo
        ArrayList<String> listaComponentesInactivos = new ArrayList<>();
        // Names must be captured before the deletion below, because the entities holding the
        // activo flags are discarded there.
        ArrayList<JeEntidad> componentesOriginales = proy.getEntidadClase(ComponenteOriginal.class);
        for (JeEntidad componenteOriginal : componentesOriginales) {
            // Only the names of inactive components are kept; restoring is by name, so a component
            // that reappears under a different name loses its inactive state.
            boolean activo = ((JePropiedadBoolean) componenteOriginal.getPropiedad("activo")).getValor();
            if (!activo) {
                listaComponentesInactivos.add(componenteOriginal.toString());
            }
        }

        //Borrar componentes originales
        for (int i = proy.getNumEntidades() - 1; i >= 0; i--) {
            // Walking from the last index down keeps lower indices valid after each delete;
            // iterating upward would shift entities left and skip the one after every deleted
            // entity.
            if (proy.getEntidad(i) instanceof ComponenteOriginal) {
                proy.delEntidad(proy.getEntidad(i));
            }
        }

        //RECARGA CAMPOS PROYECTOS
        JeArchivoCsv pcal = new JeArchivoCsv(nombreArchivoPcal);
        // The file must be loaded before any findCampo or getCampo call on it.
        pcal.cargarTxt();

        //Fecha archivo resultados    
        File fileCsv = new File(nombreArchivoCsv);
        // File.lastModified is in milliseconds since the epoch and is 0 for a missing file, so the
        // stored value is in seconds, e.g. 1700000000123 ms gives 1700000000.
        int fechaCsv = (int) (fileCsv.lastModified() / 1000);
        // Failures setting these two project properties are logged and the reload continues.
        try {
            ((JePropiedadInt) proy.getPropiedad("fechaResultados")).setValor(fechaCsv);
            ((JePropiedadList) proy.getPropiedad("programaCalificacion")).setValorOpcion("HERRAMIENTA_UNIFICADA");
        } catch (Exception ex) {
            Logger.getLogger(ResultadosHU.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Each row is {key in column 0 of the pcal file, project property name, column to read,
        // property type}. For example, {"areaSuelo", "areaSuelo", "1", "propFloat"} finds the
        // first line whose column 0 is areaSuelo, parses its column 1 as a float and stores it in
        // the project's areaSuelo property.
        String[][] variablesComunesPcal = {
            {"nombreProyOriginal", "nombreProyOriginal", "1","propString"},
            {"comunidadAutonoma", "comunidadAutonoma", "1", "propString"},
            {"localidad", "localidad", "1", "propString"},
            {"fechaOriginal", "fechaOriginal", "1", "propString"},
            {"areaAcondicionada", "areaAcondicionada", "1", "propFloat"},
            {"areaNoAcondicionada", "areaNoAcondicionada", "1", "propFloat"},
            {"autorCalificacion", "autorCalificacion", "1", "propString"},
            {"tipoEdificio", "tipoEdificio", "1", "propString"},
            {"coefPriElec", "coefPriElec", "1", "propFloat"},
            {"coefEmiElec", "coefEmiElec", "1", "propFloat"},
            {"areaSuelo", "areaSuelo", "1", "propFloat"},
            {"emisRefTot", "emisRefTot", "1", "propFloat"},
            {"eFinRefTot", "eFinRefTot", "1", "propFloat"},
            {"ePriRefTot", "ePriRefTot", "1", "propFloat"},
            {"emisRefCli", "emisRefCli", "1", "propFloat"},
            {"eFinRefCli", "eFinRefCli", "1", "propFloat"},
            {"ePriRefCli", "ePriRefCli", "1", "propFloat"},
            {"emisRefIlu", "emisRefIlu", "1", "propFloat"},
            {"eFinRefIlu", "eFinRefIlu", "1", "propFloat"},
            {"ePriRefIlu", "ePriRefIlu", "1", "propFloat"},
            {"emisRefACS", "emisRefACS", "1", "propFloat"},
            {"eFinRefACS", "eFinRefACS", "1", "propFloat"},
            {"ePriRefACS", "ePriRefACS", "1", "propFloat"}
        };

        // Rows whose type is neither propString nor propFloat are skipped silently; adding a new
        // type here needs a matching branch.
        for (String[] variableComunPcal : variablesComunesPcal) {
            if (variableComunPcal[3].equals("propString")) {
                // Only the first line carrying the key is used; later duplicates are ignored.
                String valor = pcal.getCampo(pcal.findCampo(variableComunPcal[0], 0).get(0), Integer.valueOf(variableComunPcal[2]));
                ((JePropiedadString) proy.getPropiedad(variableComunPcal[1])).setValor(valor);
            } else if (variableComunPcal[3].equals("propFloat")) {
                float valor = Float.valueOf(pcal.getCampo(pcal.findCampo(variableComunPcal[0], 0).get(0), Integer.valueOf(variableComunPcal[2])));
                ((JePropiedadFloat) proy.getPropiedad(variableComunPcal[1])).setValor(valor);
            }
        }

        //ESPACIOS (TERCIARIO) O LIMITES DE ETIQUETA
        if (pcal.getCampo(pcal.findCampo("tipoEdificio", 0).get(0), 1).equals("Terciario")) {
            for (int i = pcal.findLinea("Espacios") + 1; i < pcal.findLinea("FinEspacios"); i++) {
                proy.crearEntidad("Espacio");
                JeEntidad entidad = proy.getUltimaEntidad();
                this.cargarEspacioPcal(entidad, i, pcal);
            }
        } else {
            // Non-tertiary buildings instead read six label limits from columns 1 to 6 of the
            // limEtiqueta line into limEtiqueta_0 to limEtiqueta_5.
            for (int i = 0; i < 6; i++) {
                float valor = Float.valueOf(pcal.getCampo(pcal.findCampo("limEtiqueta", 0).get(0), i + 1));
                ((JePropiedadFloat) proy.getPropiedad("limEtiqueta_" + i)).setValor(valor);
            }
        }

        //USO COMBUSTIBLES
        for (int i = 0; i < COMBUSTIBLES_HU.length; i++) {
            // One Combustible is created per entry of COMBUSTIBLES_HU, and the loop index selects
            // both its name and its column.
            proy.crearEntidad("Combustible");
            JeEntidad entidad = proy.getUltimaEntidad();
            this.cargarCombustible(entidad, i, pcal);
        }

        //RECARGA LOS CAMPOS DEL ARCHIVO ORIGINAL
        JeArchivoCsv csv = new JeArchivoCsv(nombreArchivoCsv);
        // The results file is loaded separately; its block layouts are read by the cargar helpers
        // relative to each marker line.
        csv.cargarTxt();
        
        // findCampo returns every matching line index, so each CALDERA marker line starts its own
        // boiler block.
        ArrayList<Integer> lineasCalderas = csv.findCampo("CALDERA", 0);
        for (Integer lineaCaldera : lineasCalderas) {
            proy.crearEntidad("Caldera");
            JeEntidad entidad = proy.getUltimaEntidad();
            this.cargarCaldera(entidad, lineaCaldera, csv);
        }

        // Air-to-water heat pumps are also created as Caldera entities; they are told apart from
        // boilers only by the tipoOriginal value set in cargarBdCAireAgua.
        ArrayList<Integer> lineasBdC = csv.findCampo("BDC_AIREAGUA", 0);
        for (Integer lineaBdC : lineasBdC) {
            proy.crearEntidad("Caldera");
            JeEntidad entidad = proy.getUltimaEntidad();
            this.cargarBdCAireAgua(entidad, lineaBdC, csv);
        }

        // sistemaESTO2 is set here because cargarCalefactorElectrico does not record the system
        // subtype itself.
        ArrayList<Integer> lineasCalefactor = csv.findCampo("CALEFACCION_ELECTRICA", 0);
        for (Integer lineaCalefactor : lineasCalefactor) {
            proy.crearEntidad("Sistema");
            JeEntidad entidad = proy.getUltimaEntidad();
            ((JePropiedadString) entidad.getPropiedad("sistemaESTO2")).setValor("CALEFACCION_ELECTRICA");
            this.cargarCalefactorElectrico(entidad, lineaCalefactor, csv);
        }

        // AUTONOMO and AUTONOMO_UE blocks share cargarAutonomo and the same row layout; only the
        // sistemaESTO2 tag distinguishes them.
        ArrayList<Integer> lineasAutonomos = csv.findCampo("AUTONOMO", 0);
        for (Integer lineaAutonomo : lineasAutonomos) {
            proy.crearEntidad("Sistema");
            JeEntidad entidad = proy.getUltimaEntidad();
            ((JePropiedadString) entidad.getPropiedad("sistemaESTO2")).setValor("AUTONOMO");
            this.cargarAutonomo(entidad, lineaAutonomo, csv);
        }

        ArrayList<Integer> lineasAutonomosUE = csv.findCampo("AUTONOMO_UE", 0);
        for (Integer lineaAutonomo : lineasAutonomosUE) {
            proy.crearEntidad("Sistema");
            JeEntidad entidad = proy.getUltimaEntidad();
            ((JePropiedadString) entidad.getPropiedad("sistemaESTO2")).setValor("AUTONOMO_UE");
            this.cargarAutonomo(entidad, lineaAutonomo, csv);
        }

        // RENDIMIENTO_CTE markers become EquipoIdeal entities.
        ArrayList<Integer> lineasEquipoIdeal = csv.findCampo("RENDIMIENTO_CTE", 0);
        for (Integer lineaEquipoIdeal : lineasEquipoIdeal) {
            proy.crearEntidad("EquipoIdeal");
            JeEntidad entidad = proy.getUltimaEntidad();
            this.cargarEquipoIdeal(entidad, lineaEquipoIdeal, csv);
        }

        // No entity is created here; cargarEspacio reuses a space of the same name, such as one
        // created from the pcal Espacios list, or creates one.
        ArrayList<Integer> lineasEspacio = csv.findCampo("ESPACIO", 0);
        for (Integer lineaEspacio : lineasEspacio) {
            this.cargarEspacio(proy, lineaEspacio, csv);
        }

		//Establecer componentes inactivos
                for (String componenteInactivo : listaComponentesInactivos) {        
                    // Names that no longer match any entity after the reload are skipped, so their
                    // inactive state is dropped.
                    JeEntidad entidadInactiva = proy.getEntidad(componenteInactivo);
                    if (entidadInactiva != null) {
                        ((JePropiedadBoolean) entidadInactiva.getPropiedad("activo")).setValor(false);
                    }
                }
                
                
    }

    /**
     * Order matters: entry n names the nth Combustible and selects column n + 1 of the coefPriComb
     * and coefEmiComb lines in the pcal file.
     */
    public static final String[] COMBUSTIBLES_HU = {
        "Gas Natural",
        "Gasoleo",
        "Fuel-oil",
        "GLP",
        "Carbon",
        "Biomasa densificada (pelets)",
        "Biomasa no densificada",};

    /**
     * The name is set outside the try, so the entity keeps its name even if a coefficient fails to
     * parse. For example, n = 3 names it GLP and reads column 4 of both coefficient lines.
     */
    private void cargarCombustible(JeEntidad combustible, int n, JeArchivoCsv pcal) {
        combustible.setNombre(COMBUSTIBLES_HU[n]);
        try {
            // If the primary coefficient fails to parse, the CO2 coefficient below is not read
            // either.
            float coefPrim = Float.valueOf(pcal.getCampo(pcal.findCampo("coefPriComb", 0).get(0), n + 1));
            ((JePropiedadFloat) combustible.getPropiedad("coefPrimaria")).setValor(coefPrim);
            float coefCO2 = Float.valueOf(pcal.getCampo(pcal.findCampo("coefEmiComb", 0).get(0), n + 1));
            ((JePropiedadFloat) combustible.getPropiedad("coefCO2")).setValor(coefCO2);
        } catch (Exception ex) {
            Logger.getLogger(ResultadosHU.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Expects the space name in column 0 of line n and twelve monthly values in columns 1 to 12,
     * stored as conIlu_0 to conIlu_11.
     */
    private void cargarEspacioPcal(JeEntidad espacio, int n, JeArchivoCsv pcal) {
        espacio.setNombre(pcal.getCampo(n, 0));
        try {
            // A parse failure in month m leaves months m to 11 at their previous values.
            for (int m = 0; m < 12; m++) {
                ((JePropiedadFloat) espacio.getPropiedad("conIlu_" + m)).setValor(Float.valueOf(pcal.getCampo(n, m + 1)));
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosHU.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Block layout from the marker line: name in column 1 of nLinea, fuel type in column 1 of
     * nLinea + 1, then monthly rows for ACS demand (+2), heating demand (+3), electricity (+4),
     * fuel (+5), operating hours (+6) and nhCorta hours (+7). Energy values are divided by 1000,
     * e.g. 2500 becomes 2.5.
     */
    private void cargarCaldera(JeEntidad caldera, int nLinea, JeArchivoCsv csv) {
        caldera.setNombre(csv.getCampo(nLinea, 1));
        ((JePropiedadString) caldera.getPropiedad("tipoOriginal")).setValor("Caldera_HULC");
        ((JePropiedadString) caldera.getPropiedad("tipoCombustible")).setValor(csv.getCampo(nLinea + 1, 1));

        // All six values for a month are parsed before any is stored, so a bad entry in month m
        // leaves that month and every later one unset.
        try {
            //CARGA LAS SOLICITACIONES MENSUALES
            for (int m = 0; m < 12; m++) {
                float demACS;
                // Float.parseFloat accepts the text NaN and would return a NaN value; only the two
                // demand rows map it to 0, while the consumption rows below keep NaN as read.
                if(csv.getCampo(nLinea + 2, m + 1).equals("NaN")){
                    demACS = 0.0f;
                }else {
                    demACS = Float.parseFloat(csv.getCampo(nLinea + 2, m + 1)) / 1000;
                }
                float demCal;
                if(csv.getCampo(nLinea + 3, m + 1).equals("NaN")){
                    demCal = 0.0f;
                }else {
                    demCal= Float.parseFloat(csv.getCampo(nLinea + 3, m + 1)) / 1000;
                }
                float conElec = Float.parseFloat(csv.getCampo(nLinea + 4, m + 1)) / 1000;
                float conComb = Float.parseFloat(csv.getCampo(nLinea + 5, m + 1)) / 1000;
                // Hour counts must be plain integers; a value such as 12.0 throws
                // NumberFormatException and is logged by the catch below.
                int nhf = Integer.parseInt(csv.getCampo(nLinea + 6, m + 1));
                int nhc = Integer.parseInt(csv.getCampo(nLinea + 7, m + 1));
                
                ((JePropiedadFloat) caldera.getPropiedad("demCal_" + m)).setValor(demCal);
                ((JePropiedadFloat) caldera.getPropiedad("demACS_" + m)).setValor(demACS);
                ((JePropiedadFloat) caldera.getPropiedad("conComb_" + m)).setValor(conComb);
                ((JePropiedadFloat) caldera.getPropiedad("conElec_" + m)).setValor(conElec);
                ((JePropiedadInt) caldera.getPropiedad("nhFunciona_" + m)).setValor(nhf);
                ((JePropiedadInt) caldera.getPropiedad("nhCorta_" + m)).setValor(nhc);

            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosHU.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same block as a boiler but without the fuel row, so every monthly row sits one line higher:
     * ACS demand (+1), heating demand (+2), electricity (+3), hours (+4, +5). The fuel type is
     * fixed to Gas Natural and fuel consumption to 0.
     */
    private void cargarBdCAireAgua(JeEntidad bdc, int nLinea, JeArchivoCsv csv) {
        bdc.setNombre(csv.getCampo(nLinea, 1));
        ((JePropiedadString) bdc.getPropiedad("tipoOriginal")).setValor("BdCAireAgua_HULC");
        ((JePropiedadString) bdc.getPropiedad("tipoCombustible")).setValor("Gas Natural");

        try {
            //CARGA LAS SOLICITACIONES MENSUALES
            for (int m = 0; m < 12; m++) {
                float demACS;
                if(csv.getCampo(nLinea + 1, m + 1).equals("NaN")){
                    demACS = 0.0f;
                }else {
                    demACS = Float.parseFloat(csv.getCampo(nLinea + 1, m + 1)) / 1000;
                }
                float demCal;
                if(csv.getCampo(nLinea + 2, m + 1).equals("NaN")){
                    demCal = 0.0f;
                }else {
                    demCal = Float.parseFloat(csv.getCampo(nLinea + 2, m + 1)) / 1000;                  
                }
                float conElec = Float.parseFloat(csv.getCampo(nLinea + 3, m + 1)) / 1000;
                int nhf = Integer.parseInt(csv.getCampo(nLinea + 4, m + 1));
                int nhc = Integer.parseInt(csv.getCampo(nLinea + 5, m + 1));
                
                ((JePropiedadFloat) bdc.getPropiedad("demCal_" + m)).setValor(demCal);
                ((JePropiedadFloat) bdc.getPropiedad("demACS_" + m)).setValor(demACS);
                ((JePropiedadFloat) bdc.getPropiedad("conElec_" + m)).setValor(conElec);
                ((JePropiedadFloat) bdc.getPropiedad("conComb_" + m)).setValor(0.0f);
                ((JePropiedadInt) bdc.getPropiedad("nhFunciona_" + m)).setValor(nhf);
                ((JePropiedadInt) bdc.getPropiedad("nhCorta_" + m)).setValor(nhc);
                
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosHU.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Reads heating demand (+1), main electric consumption (+2) and two hour rows (+3, +4);
     * cooling demand, fuel and auxiliary consumption are stored as zero each month.
     */
    private void cargarCalefactorElectrico(JeEntidad sistema, int nLinea, JeArchivoCsv csv) {
        sistema.setNombre(csv.getCampo(nLinea, 1));

        try {
            //CARGA LAS SOLICITACIONES MENSUALES
            for (int m = 0; m < 12; m++) {
                //Solicitacion
                float demCalor = Float.parseFloat(csv.getCampo(nLinea + 1, m + 1)) / 1000;
                float demFrio = 0f;
                //Consumo Principal
                float conPrcElec = Float.parseFloat(csv.getCampo(nLinea + 2, m + 1)) / 1000;
                float conPrcComb = 0f;
                //Consumo Auxiliar
                float conPrfElec = 0f;
                float conPrfComb = 0f;
                float conTra = 0f;
                //Número de Horas de funcionamiento
                int nfCal = Integer.parseInt(csv.getCampo(nLinea + 3, m + 1));
                int ncCal = Integer.parseInt(csv.getCampo(nLinea + 4, m + 1));

                ((JePropiedadFloat) sistema.getPropiedad("demCalor_" + m)).setValor(demCalor);
                ((JePropiedadFloat) sistema.getPropiedad("demFrio_" + m)).setValor(demFrio);
                ((JePropiedadFloat) sistema.getPropiedad("conPrcElec_" + m)).setValor(conPrcElec);
                ((JePropiedadFloat) sistema.getPropiedad("conPrcComb_" + m)).setValor(conPrcComb);
                ((JePropiedadFloat) sistema.getPropiedad("conPrfElec_" + m)).setValor(conPrfElec);
                ((JePropiedadFloat) sistema.getPropiedad("conPrfComb_" + m)).setValor(conPrfComb);
                ((JePropiedadFloat) sistema.getPropiedad("conTra_" + m)).setValor(conTra);
                ((JePropiedadInt) sistema.getPropiedad("nhFunCal_" + m)).setValor(nfCal);
                ((JePropiedadInt) sistema.getPropiedad("nhCortaCal_" + m)).setValor(ncCal);

            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosHU.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reads cooling demand (+2) before heating demand (+3), auxiliary electricity (+4) before main
     * electricity (+5), then hour rows for cooling run (+6), heating run (+7), cooling nhCorta
     * (+8) and heating nhCorta (+9). Line nLinea + 1 is not read.
     */
    private void cargarAutonomo(JeEntidad sistema, int nLinea, JeArchivoCsv csv) {
        sistema.setNombre(csv.getCampo(nLinea, 1));

        try {
            for (int m = 0; m < 12; m++) {
                //Solicitacion            
                float demCalor = Float.parseFloat(csv.getCampo(nLinea + 3, m + 1)) / 1000;
                float demFrio = Float.parseFloat(csv.getCampo(nLinea + 2, m + 1)) / 1000;
                //Consumo Principal
                float conPrcElec = Float.parseFloat(csv.getCampo(nLinea + 5, m + 1)) / 1000;
                float conPrcComb = 0f;
                //Consumo Auxiliar
                float conPrfElec = Float.parseFloat(csv.getCampo(nLinea + 4, m + 1)) / 1000;
                float conPrfComb = 0f;
                float conTra = 0f;
                //Número de Horas de funcionamiento
                int nfRef = Integer.parseInt(csv.getCampo(nLinea + 6, m + 1));
                int nfCal = Integer.parseInt(csv.getCampo(nLinea + 7, m + 1));
                int ncRef = Integer.parseInt(csv.getCampo(nLinea + 8, m + 1));
                int ncCal = Integer.parseInt(csv.getCampo(nLinea + 9, m + 1));

                ((JePropiedadFloat) sistema.getPropiedad("demCalor_" + m)).setValor(demCalor);
                ((JePropiedadFloat) sistema.getPropiedad("demFrio_" + m)).setValor(demFrio);
                ((JePropiedadFloat) sistema.getPropiedad("conPrcElec_" + m)).setValor(conPrcElec);
                ((JePropiedadFloat) sistema.getPropiedad("conPrcComb_" + m)).setValor(conPrcComb);
                ((JePropiedadFloat) sistema.getPropiedad("conPrfElec_" + m)).setValor(conPrfElec);
                ((JePropiedadFloat) sistema.getPropiedad("conPrfComb_" + m)).setValor(conPrfComb);
                ((JePropiedadFloat) sistema.getPropiedad("conTra_" + m)).setValor(conTra);
                ((JePropiedadInt) sistema.getPropiedad("nhFunRef_" + m)).setValor(nfRef);
                ((JePropiedadInt) sistema.getPropiedad("nhFunCal_" + m)).setValor(nfCal);
                ((JePropiedadInt) sistema.getPropiedad("nhCortaRef_" + m)).setValor(ncRef);
                ((JePropiedadInt) sistema.getPropiedad("nhCortaCal_" + m)).setValor(ncCal);

            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosHU.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reads the cooling and heating energy types from column 1 of nLinea + 1 and nLinea + 2, then
     * monthly cooling demand (+3), heating demand (+4), cooling consumption (+5), heating
     * consumption (+6) and hour rows (+7, +8).
     */
    private void cargarEquipoIdeal(JeEntidad equipoIdeal, int nLinea, JeArchivoCsv csv) {
        equipoIdeal.setNombre(csv.getCampo(nLinea, 1));
        ((JePropiedadString) equipoIdeal.getPropiedad("tipoEnergiaRef")).setValor(csv.getCampo(nLinea + 1, 1));
        ((JePropiedadString) equipoIdeal.getPropiedad("tipoEnergiaCal")).setValor(csv.getCampo(nLinea + 2, 1));

        try {
            //CARGA LAS SOLICITACIONES MENSUALES
            for (int m = 0; m < 12; m++) {
                //Solicitacion
                float demFrio = Float.parseFloat(csv.getCampo(nLinea + 3, m + 1)) / 1000;
                float demCalor = Float.parseFloat(csv.getCampo(nLinea + 4, m + 1)) / 1000;
                //Consumo
                float conRef = Float.parseFloat(csv.getCampo(nLinea + 5, m + 1)) / 1000;
                float conCal = Float.parseFloat(csv.getCampo(nLinea + 6, m + 1)) / 1000;
                //Número de Horas de funcionamiento
                int nhRef = Integer.parseInt(csv.getCampo(nLinea + 7, m + 1));
                int nhCal = Integer.parseInt(csv.getCampo(nLinea + 8, m + 1));

                ((JePropiedadFloat) equipoIdeal.getPropiedad("demCalor_" + m)).setValor(demCalor);
                ((JePropiedadFloat) equipoIdeal.getPropiedad("demFrio_" + m)).setValor(demFrio);
                ((JePropiedadFloat) equipoIdeal.getPropiedad("conCal_" + m)).setValor(conCal);
                ((JePropiedadFloat) equipoIdeal.getPropiedad("conRef_" + m)).setValor(conRef);
                ((JePropiedadInt) equipoIdeal.getPropiedad("nhFunRef_" + m)).setValor(nhRef);
                ((JePropiedadInt) equipoIdeal.getPropiedad("nhFunCal_" + m)).setValor(nhCal);
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosHU.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Only the four monthly hour rows (+1 to +4) are written, so an existing space keeps the
     * conIlu values loaded from the pcal file.
     */
    private void cargarEspacio(ProyectoTalroTra proy, int nLinea, JeArchivoCsv csv){
        String nombre = csv.getCampo(nLinea, 1);
        // Lookup is by name alone; a new Espacio is created only when no entity with that name
        // exists.
        JeEntidad espacio = proy.getEntidad(nombre);
        if (espacio == null) {
            proy.crearEntidad("Espacio");
            espacio = proy.getUltimaEntidad();
            espacio.setNombre(nombre);
        }
        try {
            for (int m = 0; m < 12; m++) {
                int nfRef = Integer.parseInt(csv.getCampo(nLinea + 1, m + 1));
                int nfCal = Integer.parseInt(csv.getCampo(nLinea + 2, m + 1));
                int ncRef = Integer.parseInt(csv.getCampo(nLinea + 3, m + 1));
                int ncCal = Integer.parseInt(csv.getCampo(nLinea + 4, m + 1));

                ((JePropiedadInt) espacio.getPropiedad("nhFunRef_" + m)).setValor(nfRef);
                ((JePropiedadInt) espacio.getPropiedad("nhFunCal_" + m)).setValor(nfCal);
                ((JePropiedadInt) espacio.getPropiedad("nhCortaRef_" + m)).setValor(ncRef);
                ((JePropiedadInt) espacio.getPropiedad("nhCortaCal_" + m)).setValor(ncCal);
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosHU.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
}
