/*
 * Holds the project-wide data of an energy rating and derives from its components the rating of an
 * original and a modified building. The constructor registers every property: typed data,
 * reference-building values kept on save, and calculated values that are read-only and never
 * saved. crearEntidad builds components by type name. Each call of notificarOyentes, including the
 * one after reading, reruns calcularCalificacion before listeners are told. That method sums the
 * original components, split by service through getReparto, and the additional components'
 * consumptions times their coefficients, divides by floor area, then derives indices against the
 * reference and letters. The calculando flag stops that recalculation while it is true.
 */
package TalroTra;

import TalroTra.componentes.Bomba;
import TalroTra.componentes.Caldera;
import TalroTra.componentes.Combustible;
import TalroTra.componentes.ComponenteAdicional;
import TalroTra.componentes.ComponenteOriginal;
import TalroTra.componentes.DatoHorario;
import TalroTra.componentes.EquipoIdeal;
import TalroTra.componentes.Espacio;
import TalroTra.componentes.PlantaEnfriadora;
import TalroTra.componentes.Sistema;
import TalroTra.componentes.TorreRefrigeracion;
import TalroTra.componentes.Zona;

import jEner.nucleo.JeAplicacion;
import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadInt;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadString;

import java.util.ArrayList;

/**
 * Proyecto de TalroTra: datos de la calificación original, sus componentes y la calificación
 * del edificio original, del modificado y del de referencia.
 */
public class ProyectoTalroTra extends JeProyecto {

    /**
     * Option index 0 is the default; getTipoInforme compares the selected index with the index of
     * "HERRAMIENTA_UNIFICADA".
     */
    public static final String[] PROGRAMAS = {"CALENER-GT", "CALENER-GT_P34", "HERRAMIENTA_UNIFICADA"};
    /**
     * Always option 0 of the filter, which pasaFiltro treats as letting every component through.
     */
    private static final String TODOS_LOS_COMPONENTES = "Todos los componentes";

    //magnitudes: emisiones (kg CO2), energía final y primaria (kWh), por m2 de área de suelo
    private static final String[] MAGNITUDES = {"emis", "eFin", "ePri"};
    /**
     * Index 0 is the original building and index 1 the modified one, matching the second dimension
     * of the totals in calcularCalificacion.
     */
    private static final String[] EDIFICIOS = {"Ori", "Mod"};
    /**
     * Only the first three entries are summed per service; "Tot" is their sum, written separately.
     */
    private static final String[] SERVICIOS = {"Cli", "Ilu", "ACS", "Tot"};
    /**
     * Indices into SERVICIOS and into the last dimension of the totals, used to map each service
     * of an additional component.
     */
    private static final int CLI = 0, ILU = 1, ACS = 2;
    /**
     * One letter more than there are limits, so setLetra can go past the last limit and still find
     * a letter.
     */
    private static final String[] LETRAS = {"A", "B", "C", "D", "E", "F", "G"};
    /**
     * Must be ascending for setLetra: an index of 0.70 passes 0.40 and 0.65 and stops at 1.00,
     * giving "C"; anything from 2.00 up gives "G".
     */
    private static final float[] LIMITES_INDICE = {0.40f, 0.65f, 1.00f, 1.30f, 1.60f, 2.00f};

    /**
     * Starts true so that nothing during construction runs calcularCalificacion before all the
     * properties it reads exist; the constructor's last line clears it.
     */
    private boolean calculando = true;

    public ProyectoTalroTra(JeAplicacion aplicacion) {
        super(aplicacion);
        addPropiedad(new JePropiedadInt("fechaResultados", this, 0));
        addPropiedad(new JePropiedadList("programaCalificacion", this, 0, PROGRAMAS));
        // Not saved, because actualizarFiltro rebuilds its options from the component types after
        // each reading.
        JePropiedadList filtro = new JePropiedadList("filtroCompOriginales", this, 0, new String[]{TODOS_LOS_COMPONENTES});
        filtro.setGuardable(false);
        addPropiedad(filtro);
        for (String nombre : new String[]{"nombreProyOriginal", "comunidadAutonoma", "localidad", "fechaOriginal",
            "autorCalificacion", "tipoEdificio"}) {
            addPropiedad(new JePropiedadString(nombre, this, ""));
        }
        // These default to 0; an areaSuelo of 0 makes every per-m2 result 0.
        for (String nombre : new String[]{"areaAcondicionada", "areaNoAcondicionada", "areaSuelo", "coefPriElec", "coefEmiElec",
            "limEtiqueta_0", "limEtiqueta_1", "limEtiqueta_2", "limEtiqueta_3", "limEtiqueta_4", "limEtiqueta_5"}) {
            addPropiedad(new JePropiedadFloat(nombre, this, 0f));
        }
        //factores de corrección de CALENER-GT
        for (String nombre : new String[]{"fcptPrcObj", "fcptPrfObj", "fcptTraObj", "fcptTrwObj", "fcptAcsObj", "fcptIluObj",
            "fcptCalRef", "fcptRefRef", "fcptAcsRef", "fcptIluRef"}) {
            addPropiedad(new JePropiedadFloat(nombre, this, 1f));
        }
        //edificio de referencia, tal como se lee (Ref y Cal: refrigeración y calefacción de CALENER-GT)
        for (String magnitud : MAGNITUDES) {
            // The Ref and Cal values are the reference building's cooling and heating; for report
            // type 0 the calculation overwrites the reference Cli value with their sum.
            for (String servicio : new String[]{"Cli", "Ilu", "ACS", "Tot", "Ref", "Cal"}) {
                // addValor marks the value as not saved; this re-enables saving so that reference
                // values read in persist, unlike the calculated ones.
                addValor(magnitud + "Ref" + servicio).setGuardable(true);
            }
        }
        //calculados
        for (String edificio : EDIFICIOS) {
            for (String magnitud : MAGNITUDES) {
                for (String servicio : SERVICIOS) {
                    // Names are built as magnitude + building + service, e.g. "emisOriCli" or
                    // "ePriModTot", the same way calcularCalificacion rebuilds them.
                    addValor(magnitud + edificio + servicio);
                }
            }
            for (String servicio : SERVICIOS) {
                addValor("indi" + edificio + servicio);
                // Each per-service index "indi…" has a letter with the same suffix, while the
                // primary-energy index below is named "ind…Pri".
                addLetra("cali" + edificio + servicio);
            }
            addValor("ind" + edificio + "Pri");
            addLetra("cali" + edificio + "Pri");
        }
        setNombre("Proyecto");
        calculando = false;
    }

    /**
     * Calculated output: two decimals, read-only, not saved; it is returned so a caller can still
     * override the saving flag.
     */
    private JePropiedadFloat addValor(String nombre) {
        JePropiedadFloat valor = new JePropiedadFloat(nombre, this, 0f);
        valor.setFormato("0.00");
        valor.setEditable(false);
        valor.setGuardable(false);
        addPropiedad(valor);
        return valor;
    }

    private void addLetra(String nombre) {
        // "-" shows until the first calculation writes a letter.
        JePropiedadString letra = new JePropiedadString(nombre, this, "-");
        letra.setEditable(false);
        letra.setGuardable(false);
        addPropiedad(letra);
    }

    @Override
    public void crearEntidad(String tipo) {
        JeEntidad entidad;
        // Maps the type names found in a read file to component classes; an unknown name throws
        // before anything is added.
        switch (tipo) {
            case "Combustible": entidad = new Combustible(this); break;
            case "Espacio": entidad = new Espacio(this); break;
            case "Sistema": entidad = new Sistema(this); break;
            case "Zona": entidad = new Zona(this); break;
            case "PlantaEnfriadora": entidad = new PlantaEnfriadora(this); break;
            case "Caldera": entidad = new Caldera(this); break;
            case "TorreRefrigeracion": entidad = new TorreRefrigeracion(this); break;
            case "Bomba": entidad = new Bomba(this); break;
            case "EquipoIdeal": entidad = new EquipoIdeal(this); break;
            case "ComponenteAdicional": entidad = new ComponenteAdicional(this); break;
            case "DatoHorario": entidad = new DatoHorario(this); break;
            default: throw new IllegalArgumentException("Tipo de entidad desconocido: " + tipo);
        }
        addEntidad(entidad);
    }

    /** 0 CALENER-GT, 1 viviendas de la Herramienta Unificada, 2 terciarios de la Herramienta Unificada */
    public int getTipoInforme() {
        // Any program other than the unified one, including the second option, yields 0; for the
        // unified one, a tipoEdificio of "Terciario" gives 2 and any other text, empty included,
        // gives 1.
        JePropiedadList programa = (JePropiedadList) getPropiedad("programaCalificacion");
        if (programa.getValor() != programa.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
            return 0;
        }
        return getPropiedad("tipoEdificio").toString().equals("Terciario") ? 2 : 1;
    }

    public float getCoefPriElec() {
        return getValor(this, "coefPriElec");
    }

    public float getCoefEmiElec() {
        return getValor(this, "coefEmiElec");
    }

    /**
     * The named property must exist and be a JePropiedadFloat, otherwise the cast fails.
     */
    private static float getValor(JeEntidad entidad, String propiedad) {
        return ((JePropiedadFloat) entidad.getPropiedad(propiedad)).getValor();
    }

    private void setValor(String propiedad, float valor) {
        ((JePropiedadFloat) getPropiedad(propiedad)).setValor(valor);
    }

    /** Coeficiente (coefPrimaria o coefCO2) del combustible con ese nombre; 0 si no existe. */
    private float getCoefCombustible(String combustible, String coeficiente) {
        // A name that matches no entity, or an entity that is not a Combustible, yields 0, so that
        // fuel adds no emissions or primary energy, though its final energy still counts with the
        // coefficient 1.
        JeEntidad entidad = getEntidad(combustible);
        return entidad instanceof Combustible ? getValor(entidad, coeficiente) : 0f;
    }

    /** Cada cambio del proyecto o de sus componentes rehace la calificación antes de avisar a los oyentes. */
    @Override
    protected void notificarOyentes() {
        // While a calculation or the constructor is running, listeners are not told either; they
        // hear once the values are consistent.
        if (!calculando) {
            calcularCalificacion();
            super.notificarOyentes();
        }
    }

    @Override
    public void lecturaFinalizada() {
        // Order matters: the base reading finishes, the filter is rebuilt from the components now
        // present, and only then are the rating recalculated and the listeners told.
        super.lecturaFinalizada();
        actualizarFiltro();
        notificarOyentes();
    }

    /** Opciones del filtro de componentes originales: todos, o los de un tipo. */
    private void actualizarFiltro() {
        // Types are listed once each, in order of first appearance, after the all-components
        // option.
        ArrayList<String> opciones = new ArrayList<>();
        opciones.add(TODOS_LOS_COMPONENTES);
        for (JeEntidad original : getEntidadClase(ComponenteOriginal.class)) {
            String tipo = original.getPropiedad("tipo").toString();
            if (!opciones.contains(tipo)) {
                opciones.add(tipo);
            }
        }
        JePropiedadList filtro = (JePropiedadList) getPropiedad("filtroCompOriginales");
        // Reset to option 0 before the options are replaced, so the previous index cannot point at
        // a different type or past the new list.
        filtro.setValor(0);
        filtro.setOpciones(opciones.toArray(new String[0]));
    }

    /** Si el componente original pasa el filtro elegido. */
    public boolean pasaFiltro(JeEntidad original) {
        JePropiedadList filtro = (JePropiedadList) getPropiedad("filtroCompOriginales");
        // Compares the component's type with the text of the selected option.
        return filtro.getValor() == 0 || original.getPropiedad("tipo").toString().equals(filtro.toString());
    }

    /** Fracción del consumo de un componente original que va a climatización, iluminación y ACS. */
    private static float[] getReparto(JeEntidad original) {
        // A boiler's share follows its annual heating and DHW demands: 300 and 100 give {0.75, 0,
        // 0.25}. With no demand it counts as all climate, like every type not named here; spaces
        // count as lighting, and zones and fuels count nothing.
        if (original instanceof Espacio) {
            return new float[]{0, 1, 0};
        } else if (original instanceof Zona || original instanceof Combustible) {
            return new float[]{0, 0, 0};
        } else if (original instanceof Caldera) {
            float cal = getValor(original, "demCalAnu");
            float acs = getValor(original, "demACSAnu");
            return cal + acs > 0 ? new float[]{cal / (cal + acs), 0, acs / (cal + acs)} : new float[]{1, 0, 0};
        }
        return new float[]{1, 0, 0};
    }

    /**
     * Calcula emisiones, energía final y primaria por m2 de los edificios original (todos los componentes
     * originales) y modificado (los originales activos y los adicionales), sus índices y sus letras.
     */
    public void calcularCalificacion() {
        // Set so that the setValor calls below cannot start another calculation; the finally block
        // clears it even if a step throws.
        calculando = true;
        try {
            //[magnitud][Ori, Mod][Cli, Ilu, ACS], kg CO2 y kWh
            float[][][] totales = new float[MAGNITUDES.length][EDIFICIOS.length][3];
            for (JeEntidad original : getEntidadClase(ComponenteOriginal.class)) {
                float[] reparto = getReparto(original);
                // An inactive original counts only in the original building; the modified building
                // gets the active originals plus, below, the additional components.
                boolean activo = ((JePropiedadBoolean) original.getPropiedad("activo")).getValor();
                // Same order as MAGNITUDES, so anuales[q] lines up with totales[q].
                float[] anuales = {getValor(original, "emisionesAnu"), getValor(original, "enerFinAnu"), getValor(original, "enerPriAnu")};
                for (int q = 0; q < MAGNITUDES.length; q++) {
                    for (int s = 0; s < 3; s++) {
                        totales[q][0][s] += anuales[q] * reparto[s];
                        if (activo) {
                            totales[q][1][s] += anuales[q] * reparto[s];
                        }
                    }
                }
            }
            for (JeEntidad adicional : getEntidadClase(ComponenteAdicional.class)) {
                String cb1 = adicional.getPropiedad("tipoCb1").toString();
                String cb2 = adicional.getPropiedad("tipoCb2").toString();
                //[magnitud][Ele, Cb1, Cb2]
                float[][] coeficientes = {
                    {getCoefEmiElec(), getCoefCombustible(cb1, "coefCO2"), getCoefCombustible(cb2, "coefCO2")},
                    {1, 1, 1},
                    {getCoefPriElec(), getCoefCombustible(cb1, "coefPrimaria"), getCoefCombustible(cb2, "coefPrimaria")}};
                for (int k = 0; k < ComponenteAdicional.ENERGIAS.length; k++) {
                    for (int j = 0; j < ComponenteAdicional.SERVICIOS.length; j++) {
                        float consumo = getValor(adicional, "con" + ComponenteAdicional.ENERGIAS[k] + ComponenteAdicional.SERVICIOS[j]);
                        // With ComponenteAdicional's service order, indices 0 to 3 (cold and heat
                        // production, water and air transport) go to climate, 4 to DHW and 5 to
                        // lighting.
                        int s = j < 4 ? CLI : (j == 4 ? ACS : ILU);
                        for (int q = 0; q < MAGNITUDES.length; q++) {
                            totales[q][1][s] += consumo * coeficientes[q][k];
                        }
                    }
                }
            }

            float areaSuelo = getValor(this, "areaSuelo");
            int tipoInforme = getTipoInforme();
            for (int q = 0; q < MAGNITUDES.length; q++) {
                // Only report type 0 derives the reference climate value from the stored Ref and
                // Cal values; the other types keep the Cli value as read.
                if (tipoInforme == 0) {
                    setValor(MAGNITUDES[q] + "RefCli", getValor(this, MAGNITUDES[q] + "RefRef") + getValor(this, MAGNITUDES[q] + "RefCal"));
                }
                for (int g = 0; g < EDIFICIOS.length; g++) {
                    float total = 0;
                    for (int s = 0; s < 3; s++) {
                        float valor = areaSuelo > 0 ? totales[q][g][s] / areaSuelo : 0;
                        setValor(MAGNITUDES[q] + EDIFICIOS[g] + SERVICIOS[s], valor);
                        total += valor;
                    }
                    // The total is the sum of the three per-m2 values already written, so it stays
                    // consistent with them.
                    setValor(MAGNITUDES[q] + EDIFICIOS[g] + "Tot", total);
                }
            }

            for (String edificio : EDIFICIOS) {
                for (String servicio : SERVICIOS) {
                    // The index is the building's emissions over the reference's for the same
                    // service: 30 against 60 gives 0.5 and letter "B". A reference of 0 gives
                    // index 0 and letter "A".
                    float indice = getIndice(getValor(this, "emis" + edificio + servicio), getValor(this, "emisRef" + servicio));
                    setValor("indi" + edificio + servicio, indice);
                    setLetra("cali" + edificio + servicio, indice, LIMITES_INDICE);
                }
                // The primary-energy index compares totals only.
                float indicePri = getIndice(getValor(this, "ePri" + edificio + "Tot"), getValor(this, "ePriRefTot"));
                setValor("ind" + edificio + "Pri", indicePri);
                setLetra("cali" + edificio + "Pri", indicePri, LIMITES_INDICE);
                // For dwellings, the total's letter is replaced by one from emissions per m2
                // against limEtiqueta_0 to limEtiqueta_5, which must be ascending like
                // LIMITES_INDICE.
                if (tipoInforme == 1) {
                    //vivienda: las emisiones totales frente a los límites de la etiqueta
                    float[] limites = new float[6];
                    for (int i = 0; i < 6; i++) {
                        limites[i] = getValor(this, "limEtiqueta_" + i);
                    }
                    setLetra("cali" + edificio + "Tot", getValor(this, "emis" + edificio + "Tot"), limites);
                }
            }
        } finally {
            calculando = false;
        }
    }

    private static float getIndice(float valor, float referencia) {
        return referencia != 0 ? valor / referencia : 0;
    }

    private void setLetra(String propiedad, float valor, float[] limites) {
        int i = 0;
        // Stops at the first limit above the value, so a value equal to a limit takes the next
        // letter.
        while (i < limites.length && valor >= limites[i]) {
            i++;
        }
        ((JePropiedadString) getPropiedad(propiedad)).setValor(LETRAS[i]);
    }
}
