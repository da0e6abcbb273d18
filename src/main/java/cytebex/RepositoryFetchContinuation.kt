package cytebex
